package com.elrevex.live.util;

import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 送礼的钻石记账: the balance is charged before the server answers and given back on failure.
 * Costs are kept per callback in sending order, so answers refund the gift they belong to.
 */
public class SendGiftHandler {

    public enum CostDiamondType {
        /** 扣除 */
        COST,
        /** 退回 */
        BACK
    }

    private int mDiamond;

    private List<RequestCall> mRequestCalls = new ArrayList<>();

    private Map<Callback, LinkedList<Integer>> mGiftCosts = new HashMap<>();

    public void setDiamond(int diamond) {
        mDiamond = diamond;
    }

    /**
     * 扣除或退回 cost, returns the new balance
     */
    public int handDiamond(CostDiamondType type, int cost) {
        if (type == CostDiamondType.COST) {
            mDiamond -= cost;
        } else {
            mDiamond += cost;
        }
        return mDiamond;
    }

    /**
     * The callback is not recorded. Only the call is kept, so clear() can cancel it.
     */
    public void addRequestCall(Callback callback, RequestCall requestCall) {
        mRequestCalls.add(requestCall);
    }

    /**
     * The queue is keyed by the callback object. Costs are appended, so the first one is the
     * oldest gift sent.
     */
    public void putGiftCostToDictionary(Callback callback, int cost) {
        LinkedList<Integer> costs = mGiftCosts.get(callback);
        if (costs == null) {
            costs = new LinkedList<>();
            mGiftCosts.put(callback, costs);
        }
        costs.addLast(cost);
    }

    /**
     * The cost of the oldest unanswered gift of callback, 0 if none
     */
    public int getGiftCostFromDictionary(Callback callback) {
        LinkedList<Integer> costs = mGiftCosts.get(callback);
        if (costs == null || costs.isEmpty()) {
            return 0;
        }
        return costs.getFirst();
    }

    /**
     * Drops the oldest cost of callback. Does nothing when there is none.
     */
    public void removeDictionaryValueForKey(Callback callback) {
        LinkedList<Integer> costs = mGiftCosts.get(callback);
        if (costs != null && !costs.isEmpty()) {
            costs.removeFirst();
        }
    }

    /**
     * 离开直播间: cancels the gifts still sending and forgets their costs
     */
    public void clear() {
        for (RequestCall requestCall : mRequestCalls) {
            requestCall.cancel();
        }
        mRequestCalls.clear();
        mGiftCosts.clear();
    }
}
