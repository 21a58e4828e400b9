/*
 * Holds a key, a message and a nested command whose four integer settings use -1 to mean unset,
 * and getState picks the one setting the command carries.
 */
package com.gardara.benefit.bean;

public class TEMP {

    private String key;
    private CmdBean cmd;
    private String msg;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CmdBean getCmd() {
        return cmd;
    }

    public void setCmd(CmdBean cmd) {
        this.cmd = cmd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CmdBean {
        /**
         * Pow : 1
         * WdSpd : -1
         * SetTem : -1
         * Mod : -1
         */
        private int Pow = 1;
        private int WdSpd = -1;
        private int SetTem = -1;
        private int Mod = -1;

        public enum State{
            Pow,WdSpd,SetTem,Mod,Error
        }

        /**
         * Starts as Error and is only overwritten by getState, so it reflects the last call rather
         * than being kept in step with the fields.
         */
        private State mCurrentState = State.Error;

        /**
         * Checks the settings in the fixed order Pow, WdSpd, SetTem, Mod and reports the first not
         * equal to -1; because Pow starts at 1, a default instance reports Pow. If all four are
         * -1, nothing is assigned and the state from an earlier call, initially Error, is
         * returned.
         */
        public State getState(){
            if(Pow != -1) mCurrentState = State.Pow;
            else if(WdSpd != -1) mCurrentState = State.WdSpd;
            else if(SetTem != -1) mCurrentState = State.SetTem;
            else if(Mod != -1) mCurrentState = State.Mod;
            return mCurrentState;
        }
    }
}
