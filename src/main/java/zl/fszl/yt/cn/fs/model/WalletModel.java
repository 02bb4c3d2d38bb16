/*
 * Plain holder for wallet figures filled through setters; getNeedMore derives the deposit still
 * owed from the required and paid amounts.
 */
package zl.fszl.yt.cn.fs.model;

/**
 * 钱包：账户余额、应交押金、已交押金和押金状态
 */
public class WalletModel {
    private double balance;
    private double deposit;
    private double remainDeposit;
    private int result;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * 应交押金
     */
    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    /**
     * 已交押金
     */
    public void setRemainDeposit(double remainDeposit) {
        this.remainDeposit = remainDeposit;
    }

    /**
     * 押金状态，1 为押金已足额
     */
    public void setResult(int result) {
        this.result = result;
    }

    public double getAccountBalance() {
        return balance;
    }

    public double getDepositBalance() {
        // Returns the deposit already paid, not the required deposit.
        return remainDeposit;
    }

    /**
     * 还需补交的押金，已足额时为 0
     */
    public double getNeedMore() {
        // For example, a required 500 with 300 paid gives 200; with 600 paid, max clamps the
        // result to 0.
        return Math.max(0, deposit - remainDeposit);
    }

    public int getDepositStatus() {
        // Per the setter comment, 1 means the deposit is fully paid.
        return result;
    }
}
