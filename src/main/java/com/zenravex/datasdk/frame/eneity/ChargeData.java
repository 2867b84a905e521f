/*
 * Holds one recharge order, filled through setters and turned into JSON for sending; parseJson is
 * empty, so this model only travels outward.
 */
package com.zenravex.datasdk.frame.eneity;

import java.io.Serializable;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值数据
 */
public class ChargeData  extends JsonModel implements Serializable {
	private int orderId; 	//  订单号
	private int amount; 	//  充值金额
	private String chargePoint; //  充值点
	private int orderState; 	//  订单状态	
	
	/**
	 * Sent under key b, separately from amount under key f; both are written on every build.
	 */
	private int money;
	private String attr;	// 属性

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			// Key c is not used; the six values go under a, b, d, e, f and g, and any
			// JSONException makes the method return null.
			put("a", orderId); //  订单号
			put("b", money);    //  金额
			put("d", chargePoint); //  充值点
			put("e", attr);        //  属性        
			put("f", amount);	   //  充值金额
			put("g", orderState);  //  订单状态

			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String toString() {
		return "ChargeData [orderId=" + orderId + ", money=" + money
				+ ", chargePoint=" + chargePoint
				+ ", attr=" + attr + ", amount=" + amount + ", orderState="
				+ orderState + "]";
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	
		
}
