/*
 * Holds a message, a NowTime string and a list of package entries, each with a name and a start
 * and end time kept as Strings.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class GetUsefulePackagesResp extends BaseResp {
    private String Message;
    /**
     * NowTime sits beside the list and is set separately from it; comparing it with an entry's
     * StartTime or EndTime is left to the caller, as text.
     */
    private String NowTime;
    private List<ListEntity> list;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getMessage() {
        return Message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getNowTime() {
        return NowTime;
    }

    /**
     * The parameter is lowercase, so the bare assignment reaches the capitalised field without
     * this.
     */
    public void setNowTime(String nowTime) {
        NowTime = nowTime;
    }

    public static class ListEntity {
        private String Name;
        private String StartTime;
        private String EndTime;

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getName() {
            return Name;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
