/*
 * Holds a success flag, a message and a list of entries, each with a title, time and content, all
 * as Strings.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

public class GetSystemMessageResp {

    private String isSuccess;
    private String Message;
    /**
     * The list is returned and stored by reference, so callers share it with this object, and it
     * stays null until setList is called.
     */
    private List<ListEntity> list;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String title;
        /**
         * Time is a String, so sorting entries by it compares text, not instants.
         */
        private String Time;
        private String Content;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return Time;
        }

        public String getContent() {
            return Content;
        }
    }
}
