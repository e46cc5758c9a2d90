/*
 * A plain JUnit test, with no Robolectric, of DataHandler: a SAX parser runs a small feed through
 * it into PanchangamData, and the resulting keys and values are checked in order.
 */
package com.dm.apps.hindicalender.Rss;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

public class DataHandlerTest {

    @Test
    public void dropsTheChannelsDescriptionAndTitleAndPrefixesHeadingsToTheNextValue() throws Exception {
        String feed = "<rss><channel><title_main>Channel</title_main><description>About the feed</description>"
                + "<item><title_main>Surat-India</title_main><description><![CDATA[Monday, 1 June 2026<br/>"
                + "Heading<br/>Tithi: Shukla Paksha Panchami<br/>Sun in: Vrishabha]]></description></item></channel></rss>";
        PanchangamData data = new PanchangamData(new UserPreferences(null));
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(feed)), new DataHandler(data));

        // The channel's own title_main and description are dropped. The item's title becomes
        // "Location:" with a trailing newline, the first line of the description becomes "Date:",
        // and a line without a colon ("Heading") is prefixed to the next value.
        assertArrayEquals(new Object[]{"Date:", "Location:", "Tithi:", "Sun in:"}, data.getKeys());
        assertArrayEquals(new Object[]{"Monday, 1 June 2026", "Surat-India\n", "HeadingShukla Paksha Panchami", "Vrishabha"},
                data.getValues());
    }
}
