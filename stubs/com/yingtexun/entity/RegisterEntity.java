// Stand-in for an outside library's entity, used only as a field type.
package com.yingtexun.entity;

public class RegisterEntity {
}
