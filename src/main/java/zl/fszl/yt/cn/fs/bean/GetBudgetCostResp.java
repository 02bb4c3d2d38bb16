package zl.fszl.yt.cn.fs.bean;

/**
 * 获取预算费用
 */
public class GetBudgetCostResp {
}
