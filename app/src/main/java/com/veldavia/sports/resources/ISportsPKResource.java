package com.veldavia.sports.resources;

/**
 * 运动PK-服务定义
 */
public interface ISportsPKResource {
}
