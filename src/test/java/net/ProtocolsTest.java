package net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The request protocol string: the written tags inside one request element. */
public class ProtocolsTest {

	@Test
	public void writtenTagsAreWrappedInTheRequestElement() {
		Protocols p = new Protocols("");
		p.write("Name", "mssj");
		p.write("Id", "7");
		// Tag names come out lower-case, in the order written, after the XML declaration.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><name>mssj</name><id>7</id></request>", p.getProtocols());
	}
}
