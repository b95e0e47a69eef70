/*
 * Models one page of transaction-flow records: a status code, paging fields and a list of
 * TradingLogsBean entries, each of which can carry DetailsBean items. PayBackPresenter appends
 * each page's getData() to its adapter list, so entry order here becomes display order. Some
 * accessors rename their fields: getTrade_date reads date, getDescription reads type and
 * getTotal_amount reads amount.
 */
package cn.alvirex.fenqi.mvp.home.model.entity;

import java.util.List;

public class PayRecordEntity
{
    private int                      status;
    private int                      current_page;
    private int                      total_pages;
    /**
     * PayBackPresenter.loadPayRecords calls addAll and size on this list, so it must be non-null
     * when a response arrives; an empty list on page 1 is what shows the no-data view.
     */
    private List<TradingLogsBean>    data;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public List<TradingLogsBean> getData()
    {
        return data;
    }

    public void setData(List<TradingLogsBean> data)
    {
        this.data = data;
    }

    /**
     * One transaction; the amount stays a String, so callers must parse it before any arithmetic.
     */
    public static class TradingLogsBean
    {
        private boolean             add;
        private String              date;
        private String              type;
        private String              amount;
        private int                 trading_status;
        private String              status_description;
        private String              status_tips;
        private String              pay_channel_description;
        private List<DetailsBean>   details;

        public String getTrade_date()
        {
            return date;
        }

        public void setTrade_date(String date)
        {
            this.date = date;
        }

        /**
         * Description is stored in type, so setting one replaces the other.
         */
        public String getDescription()
        {
            return type;
        }

        public void setDescription(String type)
        {
            this.type = type;
        }

        public String getTotal_amount()
        {
            return amount;
        }

        public void setTotal_amount(String amount)
        {
            this.amount = amount;
        }

        /**
         * Numeric status, paired with the text in status_description and status_tips.
         */
        public int getTrading_status()
        {
            return trading_status;
        }

        public void setTrading_status(int trading_status)
        {
            this.trading_status = trading_status;
        }

        public String getStatus_description()
        {
            return status_description;
        }

        public void setStatus_description(String status_description)
        {
            this.status_description = status_description;
        }

        public String getStatus_tips()
        {
            return status_tips;
        }

        public void setStatus_tips(String status_tips)
        {
            this.status_tips = status_tips;
        }

        public String getPay_channel_description()
        {
            return pay_channel_description;
        }

        public void setPay_channel_description(String pay_channel_description)
        {
            this.pay_channel_description = pay_channel_description;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<DetailsBean> getDetails()
        {
            return details;
        }

        public void setDetails(List<DetailsBean> details)
        {
            this.details = details;
        }



        /**
         * Detail entry with a repayment time and a list of product lines.
         */
        public static class DetailsBean
        {
            private List<String> product_detail;
            private String       repayed_at;

            public String getRepayed_at()
            {
                return repayed_at;
            }

            public void setRepayed_at(String repayed_at)
            {
                this.repayed_at = repayed_at;
            }

            public List<String> getProduct_detail()
            {
                return product_detail;
            }

            public void setProduct_detail(List<String> product_detail)
            {
                this.product_detail = product_detail;
            }

        }
    }
}
