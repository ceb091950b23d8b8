package garlaro.diolog;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import scene.ResManager;

public class XMLread {

	DiologMain diologMain;
	public XMLread(DiologMain dioMain)
	{
		diologMain=dioMain;
	}
	/**
	 * Child tags must come in a fixed order: id, name, imageName, biaoqing, imgBiaoQing, WeiZhi,
	 * diolog. At the first tag out of order, every later field check fails.
	 */
	private void Interpret(InputStream in)throws XmlPullParserException{
		//实例化
		KXmlParser parser = new KXmlParser();
		//设置输入流以及使用的编码方式
		parser.setInput(in, null);
		//解析数据
		//解析的当前事件(开始文档，开始元素，结束元素，结束文档)
		int eventType = parser.getEventType();
		DiologInfo diolog;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				// A fresh entry is made for every event, but it is kept only when a message start
				// tag is seen.
				diolog = new DiologInfo();
				switch (eventType) {
					case XmlPullParser.START_TAG: {
						if (parser.getName().equals("message")) {
							// Moves to the first child start tag, skipping whitespace text.
							parser.nextTag();
							if (parser.getName().equals("id")) {
								String id = parser.nextText();
								// The text must be an integer, or Integer.valueOf throws
								// NumberFormatException.
								diolog.setId(Integer.valueOf(id));
								addNewData(id);
								parser.nextTag();
							}
							if (parser.getName().equals("name")) {
								String name = parser.nextText();
								diolog.setName(Integer.valueOf(name));
								addNewData(name);
								parser.nextTag();
							}
							if (parser.getName().equals("imageName")) {
								String imageName = parser.nextText();
								diolog.setImageName(Integer.valueOf(imageName));
								addNewData(imageName);
								parser.nextTag();
							}
							if (parser.getName().equals("biaoqing")) {
								String biaoqing = parser.nextText();
								diolog.setBiaoqing(Integer.parseInt(biaoqing));
								addNewData(biaoqing);
								parser.nextTag();
							}
							if (parser.getName().equals("imgBiaoQing")) {
								String imgBiaoQing = parser.nextText();
								diolog.setImgBiaoQing(imgBiaoQing);
								addNewData(imgBiaoQing);
								parser.nextTag();
							}
							if (parser.getName().equals("WeiZhi")) {
								String weizhi = parser.nextText();
								diolog.setWeiZhi(Integer.valueOf(weizhi));
								addNewData(weizhi);
								parser.nextTag();
							}
							// There is no nextTag here, so the parser.next() at the end of the
							// loop steps past the diolog end tag.
							if (parser.getName().equals("diolog")) {
								String diologName = parser.nextText();
								diolog.setDiolog(diologName);
								addNewData(diologName);
							}
							// The entry is added even when some children were absent.
							diologMain.addDiolog(diolog);
						}
					}
				}
				eventType = parser.next();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
	}
	// Hook for each parsed value; does nothing.
	public synchronized void addNewData(final String newData)
	{
		
	}

	/**
	 * Parse errors are printed, not thrown. The stream is closed either way.
	 */
	public void startApp(String path) {
		//调用xml文件解析方法
		InputStream in = ResManager.getInputStreamFromRes(path);
		try {
			Interpret(in);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
