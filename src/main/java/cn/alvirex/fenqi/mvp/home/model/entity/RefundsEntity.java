/*
 * Models repayment statistics: an int status and a DataBean of counters. The nested object is
 * stored in the field statistic but read and written through getData and setData, so accessor and
 * field names differ.
 */
package cn.alvirex.fenqi.mvp.home.model.entity;

public class RefundsEntity
{
    private int status;
    /**
     * Reached only through getData and setData below.
     */
    private DataBean statistic;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public DataBean getData()
    {
        return statistic;
    }

    public void setData(DataBean data)
    {
        this.statistic = data;
    }

    /**
     * Six int counters; being primitives, any left unset read as 0, so 0 cannot tell a missing
     * figure from a real zero.
     */
    public static class DataBean
    {
        private int finished;
        private int overdue;
        private int paying;
        /**
         * Bill counts by state, kept apart from the finished, overdue and paying figures above.
         */
        private int overdue_bills_count;
        private int paid_bills_count;
        private int not_paid_bills_count;

        public int getFinished()
        {
            return finished;
        }

        public void setFinished(int finished)
        {
            this.finished = finished;
        }

        public int getOverdue()
        {
            return overdue;
        }

        public void setOverdue(int overdue)
        {
            this.overdue = overdue;
        }

        public int getPaying()
        {
            return paying;
        }

        public void setPaying(int paying)
        {
            this.paying = paying;
        }

        public int getOverdue_bills_count()
        {
            return overdue_bills_count;
        }

        public void setOverdue_bills_count(int overdue_bills_count)
        {
            this.overdue_bills_count = overdue_bills_count;
        }

        public int getPaid_bills_count()
        {
            return paid_bills_count;
        }

        public void setPaid_bills_count(int paid_bills_count)
        {
            this.paid_bills_count = paid_bills_count;
        }

        public int getNot_paid_bills_count()
        {
            return not_paid_bills_count;
        }

        public void setNot_paid_bills_count(int not_paid_bills_count)
        {
            this.not_paid_bills_count = not_paid_bills_count;
        }
    }
}
