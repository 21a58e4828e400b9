// Stand-in for the aigestudio DatePicker library's pick modes.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
