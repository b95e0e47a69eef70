/*
 * Retrofit interface for the bill-list and transaction-flow endpoints. Each method builds a GET
 * request whose parameters become query strings, returns an RxJava Observable of the parsed body,
 * and sends the header "Domain-Name: ymf".
 */
package cn.alvirex.fenqi.mvp.home.model.api;

import cn.alvirex.fenqi.mvp.home.model.entity.BillEntity;
import cn.alvirex.fenqi.mvp.home.model.entity.PayRecordEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 还款记录 service
 */
public interface PayRecordService
{
    // 获取账单列表
    @Headers("Domain-Name: ymf")
    @GET("api/v1/installments/lists")
    Observable<BillEntity> getBillList(@Query("bill_flag") int bill_flag);

    // 获取交易流水列表
    @Headers("Domain-Name: ymf")
    @GET("api/v1/transaction_flows")
    Observable<PayRecordEntity> getPayRecordList(@Query("page") int page);

    /**
     * Same endpoint as the page-only overload, with an added days query filter.
     */
    @Headers("Domain-Name: ymf")
    @GET("api/v1/transaction_flows")
    Observable<PayRecordEntity> getPayRecordList(@Query("days") String days, @Query("page") int page);

    @Headers("Domain-Name: ymf")
    @GET("api/v1/installments/lists")
    Observable<BillEntity> getBillList(@Query("status") String status, @Query("bill_flag") int bill_flag);
}
