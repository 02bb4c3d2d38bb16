/*
 * Generic reply envelope with a success flag, message, numeric code and a list of T results.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

public class BaseBean<T> {

    private boolean IsSuccess;
    private String Mes;
    private int Code;
    /**
     * With Gson the element type is only known if a parameterized Type such as a TypeToken is
     * passed; with BaseBean.class alone, elements come back as maps.
     */
    private List<T> ResultsData;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean value) {
        IsSuccess = value;
    }

    public String getMes() {
        return Mes;
    }

    public void setMes(String value) {
        Mes = value;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int value) {
        Code = value;
    }

    public List<T> getResultsData() {
        return ResultsData;
    }

    public void setResultsData(List<T> list) {
        ResultsData = list;
    }
}
