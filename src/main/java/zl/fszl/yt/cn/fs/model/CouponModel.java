/*
 * Wraps the list of coupons usable for an order.
 */
package zl.fszl.yt.cn.fs.model;

import java.util.List;

import zl.fszl.yt.cn.fs.bean.GetCouponsByOrderResp;

/**
 * 优惠券
 */

public class CouponModel {
    private List<GetCouponsByOrderResp.ListEntity> coupons;


    public CouponModel(List coupons) {
        this.coupons = coupons;
    }



    public boolean hasCoupons() {
        // Returns false for both a null list and an empty one, so callers need no separate null
        // check.
        return coupons != null && coupons.size() > 0;
    }

    public List<GetCouponsByOrderResp.ListEntity> getCoupons() {
        return coupons;
    }

}
