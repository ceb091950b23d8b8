/*
 * Builds XML request bodies and pulls tag values out of response text. Callers add elements in
 * order with write, which appends them to the shared protocols vector. getData and getProtocols
 * then wrap those elements in the same XML declaration and request root, one as UTF-8 bytes and
 * one as a string. getValue edits a ContextString holder in place, so repeated calls with the same
 * tag consume successive elements.
 */
package net;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 提供基本的XML解析，封装网络协议
 */
public class Protocols {
	public String serverURL;	//服务器
	public Vector protocols = new Vector();//协议实体
	
	public Protocols(String serverURL) {
		this.serverURL = serverURL;
	}
	/**
	 * 取出string中对应标签的值，并从内容中删除该标签
	 * @param tag			标签
	 * @param stringBuffer  内容
	 * @return 标签值，无该标签时为空串
	 */
	public static  String getValue(String tag,ContextString stringBuffer){
		String ret="";
		String st="<"+tag.toLowerCase()+">";
		String ed="</"+tag.toLowerCase()+">";
		// Tags are lowercased before searching, so only lowercase tags in the text match.
		if(stringBuffer.text.indexOf(st)>=0){
			int p=stringBuffer.text.indexOf(st)+st.length();
			// q is the first closing tag anywhere in the text, so it must come after the opening
			// tag or substring throws.
			int q=stringBuffer.text.indexOf(ed);
			ret=stringBuffer.text.substring(p,q);
			// Cuts the whole element out, so that a second call with the same tag finds the next
			// occurrence.
			stringBuffer.text=stringBuffer.text.substring(0,stringBuffer.text.indexOf(st))+
			stringBuffer.text.substring(stringBuffer.text.indexOf(ed)+ed.length());
		}
		return ret;
	}
	
	/**
	 * 封装请求协议造成二进制流
	 * @return 请求协议
	 */
	public byte[] getData() {
		StringBuffer linput = new StringBuffer();
		
		linput.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>");

		for (int i = 0; i < protocols.size(); i++) {
			linput.append(protocols.elementAt(i).toString());
		}

		linput.append("</request>");

		byte[] data;
		try {
			data = linput.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	/**
	 * 封装协议字符串
	 * @return 协议字符串
	 */
	public String getProtocols() {
		StringBuffer linput = new StringBuffer();
		
		linput.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
			  .append("<request>");
		for (int i = 0; i < protocols.size(); i++)
			linput.append(protocols.elementAt(i).toString());
		linput.append("</request>");

		return linput.toString();
	}

	/**
	 * 写入标签值
	 * @param tagname-->标签名称,data-->标签值
	 */
	public void write(String tagname, String data) {
		protocols.addElement("<" + tagname.toLowerCase() + ">" + data+ "</" + tagname.toLowerCase() + ">");
	}
}
