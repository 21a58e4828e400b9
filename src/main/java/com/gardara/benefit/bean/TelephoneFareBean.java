/*
 * Pairs a text status and message with a nested content object carrying a raffle message, an
 * integer raffle status and an integer raffle value. All members are plain accessors with no
 * validation, so unset content is null and the nested integers default to 0.
 */
package com.gardara.benefit.bean;

public class TelephoneFareBean
{

    /**
     * Kept as text rather than a number, so callers compare it as a string.
     */
    private String status;
    private String message;
    private TelePhone content;

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public TelePhone getContent ()
    {
        return content;
    }

    public void setContent (TelePhone content)
    {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without an outer instance and keeps no link back to the
     * wrapper.
     */
    public static  class TelePhone
    {
        private String raffleMessage;
        /**
         * Plain int, so a missing value reads as 0, the same as an explicit zero.
         */
        private int raffleStatus;
        private int rafflevalue;

        public int getRafflevalue()
        {
            return rafflevalue;
        }

        public void setRafflevalue(int rafflevalue)
        {
            this.rafflevalue = rafflevalue;
        }

        public String getRaffleMessage ()
        {
            return raffleMessage;
        }

        public void setRaffleMessage (String raffleMessage)
        {
            this.raffleMessage = raffleMessage;
        }

        public int getRaffleStatus ()
        {
            return raffleStatus;
        }

        public void setRaffleStatus (int raffleStatus)
        {
            this.raffleStatus = raffleStatus;
        }
    }


}
