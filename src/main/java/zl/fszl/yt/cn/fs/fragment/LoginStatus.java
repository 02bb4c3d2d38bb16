/*
 * Holds the signed-in user's session in one process-wide object that getInstance creates lazily.
 * getInstance checks for null, then locks on the class and checks again, so two threads cannot
 * both create it. Callers read and write the token, phone, name and flags through it, and
 * setLogin(false) is the one place that wipes the session.
 */
package zl.fszl.yt.cn.fs.fragment;

public class LoginStatus {
    public static LoginStatus instance=null;
    private String phone;
    private String token;
    private boolean login;
    private boolean active;
    private String userName;
    private String userId;
    private String avatarUrl;

    private LoginStatus(){}

    public boolean isActive()
    {
        return active;
    }
    public void setActive(boolean active)
    {
        this.active=active;
    }
    public static LoginStatus getInstance(){
        if (instance==null){
            synchronized (LoginStatus.class){
                if(instance==null){
                    instance=new LoginStatus();
                }
            }
        }
        return instance;
    }
    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public boolean isLogin()
    {
        return login;
    }
    /**
     * Passing false also clears active, name, phone, token, user id and avatar URL, so a later
     * login must set them again. Passing true changes only the flag.
     */
    public void setLogin(boolean status)
    {
        login=status;
        if (!login) {
            setActive(false);
            setUserName(null);
            setPhone(null);
            setToken(null);
            setUserId(null);
            setAvatarUrl(null);
        }
    }
    public void setUserName(String userName)
    {
        this.userName=userName;
    }
    public void setUserId(String userId)
    {
        this.userId=userId;
    }
    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl=avatarUrl;
    }
    /**
     * Never returns null: a cleared or unset name comes back as an empty string.
     */
    public String getUserName(){
        return userName==null?"":userName;
    }
    public void setPhone(String phone)
    {
        this.phone=phone;
    }
    public String getPhone()
    {
        return phone;
    }
}
