package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

/**
 * 保险报价信息
 */
public class OrderPrice4Offer implements Serializable {

}
