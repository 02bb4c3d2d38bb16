/*
 * Holds a score-check reply as text: a success flag, a message, a Score, a StandardPoints value
 * and a Result code, with no logic beyond getters and setters.
 */
package zl.fszl.yt.cn.fs.bean;

public class ZhimaCheckResp {


    /**
     * isSuccess : True
     * Message : 请求成功
     * Score : 0
     * StandardPoints : 600
     * Result : 1
     */

    private String isSuccess;
    private String Message;
    /**
     * Score and StandardPoints must be parsed before comparing: as text, "95".compareTo("600") is
     * positive, although 95 is below 600.
     */
    private String Score;
    private String StandardPoints;
    private String Result;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public void setStandardPoints(String StandardPoints) {
        this.StandardPoints = StandardPoints;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getScore() {
        return Score;
    }

    public String getStandardPoints() {
        return StandardPoints;
    }

    public String getResult() {
        return Result;
    }
}
