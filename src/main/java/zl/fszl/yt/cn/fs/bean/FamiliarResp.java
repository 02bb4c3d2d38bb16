/*
 * Holds a paged list of question-and-answer entries plus a message and a SumPage total; each
 * ListBean carries a question, an answer and an answer photo.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class FamiliarResp extends BaseResp {
    private String Message;
    /**
     * SumPage is an int, so it reads 0 until set.
     */
    private int SumPage;
    /**
     * The field is named List like its type; Java keeps type and variable names apart, so
     * List<ListBean> still names java.util.List here and in setList, where the parameter is also
     * called List.
     */
    private List<ListBean> List;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public int getSumPage() {
        return SumPage;
    }

    public void setSumPage(int SumPage) {
        this.SumPage = SumPage;
    }

    public static class ListBean {
        private String Question;
        private String Answer;
        private String AnswerPhoto;

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getAnswerPhoto() {
            return AnswerPhoto;
        }

        public void setAnswerPhoto(String AnswerPhoto) {
            this.AnswerPhoto = AnswerPhoto;
        }
    }
}
