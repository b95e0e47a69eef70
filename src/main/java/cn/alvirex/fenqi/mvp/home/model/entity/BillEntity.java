/*
 * Models a parsed bill-list response: an int status and a list of BillsBean rows. Several row
 * accessors read a field under another name; for example, getRepay_date returns apply_time and
 * getTotal_amount returns apply_amount, so the stored name and the name callers use differ.
 */
package cn.alvirex.fenqi.mvp.home.model.entity;

import java.util.List;

/**
 * 账单列表
 */
public class BillEntity
{
    private int           status;
    /**
     * PayBackPresenter.loadBills calls addAll and size on this list, so it has to be non-null by
     * the time a response reaches it.
     */
    private List<BillsBean> data;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public List<BillsBean> getData()
    {
        return data;
    }

    public void setData(List<BillsBean> data)
    {
        this.data = data;
    }

    /**
     * One bill row; the amount and dates are kept as String, so any arithmetic or date logic must
     * parse them first.
     */
    public static class BillsBean
    {
        private String apply_time;
        private int    current_period;
        private int    apply_period;
        private String loan_usage;
        private String apply_amount;
        private String status;
        private String refund_date;
        private int    bill_status;
        private String bill_status_text;
        private String bill_detail_url;
        private int    id;
        private String status_text;
        private int    type;

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        /**
         * Reads and writes apply_time under the name repay_date, with no conversion.
         */
        public String getRepay_date()
        {
            return apply_time;
        }

        public void setRepay_date(String apply_time)
        {
            this.apply_time = apply_time;
        }

        public int getCurrent_period()
        {
            return current_period;
        }

        public void setCurrent_period(int current_period)
        {
            this.current_period = current_period;
        }

        /**
         * Period number maps to apply_period; current_period has its own accessors above.
         */
        public int getPeriod_number()
        {
            return apply_period;
        }

        public void setPeriod_number(int apply_period)
        {
            this.apply_period = apply_period;
        }

        /**
         * Product name maps to loan_usage.
         */
        public String getProduct_name()
        {
            return loan_usage;
        }

        public void setProduct_name(String loan_usage)
        {
            this.loan_usage = loan_usage;
        }

        public String getTotal_amount()
        {
            return apply_amount;
        }

        public void setTotal_amount(String apply_amount)
        {
            this.apply_amount = apply_amount;
        }

        /**
         * A String status, unlike the int status of the enclosing entity.
         */
        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        /**
         * Status description maps to bill_status_text.
         */
        public String getStatus_description()
        {
            return bill_status_text;
        }

        public void setStatus_description(String bill_status_text)
        {
            this.bill_status_text = bill_status_text;
        }

        /**
         * Detail URL maps to bill_detail_url.
         */
        public String getDetail_url()
        {
            return bill_detail_url;
        }

        public void setDetail_url(String bill_detail_url)
        {
            this.bill_detail_url = bill_detail_url;
        }

        @Override
        public String toString()
        {
            // Prints fields by their stored names, so log output shows apply_time and apply_amount
            // rather than repay_date and total_amount.
            return "BillsBean{" +
                    "type=" + type +
                    ", apply_time='" + apply_time + '\'' +
                    ", current_period=" + current_period +
                    ", apply_period=" + apply_period +
                    ", loan_usage='" + loan_usage + '\'' +
                    ", apply_amount='" + apply_amount + '\'' +
                    ", status='" + status + '\'' +
                    ", bill_status_text='" + bill_status_text + '\'' +
                    ", bill_detail_url='" + bill_detail_url + '\'' +
                    '}';
        }

    }
}
