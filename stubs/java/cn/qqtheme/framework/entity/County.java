/**
 * Stand-in for AndroidPicker's County (cn.qqtheme.framework.entity): a fastjson bean.
 */
package cn.qqtheme.framework.entity;

public class County extends Area {
}
