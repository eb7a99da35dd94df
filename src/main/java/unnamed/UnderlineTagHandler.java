/*
 * Acts as an Html.TagHandler that underlines text inside span tags whose style holds an underline
 * declaration. On an opening span it reads the tag's attributes from the parser by reflection and
 * records where the span starts. On the closing span it sets an UnderlineSpan over the text
 * between the two positions.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * 文 字 下 划 线 设 置
 */
public class UnderlineTagHandler implements Html.TagHandler {
  // So we know when we've reached the corresponding end tag
  private int startIndex = 0;
  private int endIndex = 0;

  /**
   * Set between a matched opening span and its close; while set, attributes are not reread and the
   * closing tag is handled regardless of its own style.
   */
  boolean inSpan = false;
  final HashMap<String, String> attributes = new HashMap<String, String>();

  private final Context context;

  public UnderlineTagHandler(Context context) {
      this.context = context;
  }

  // Need to pull out tag attributes like "style" manually
  private void readAttributes(final XMLReader xmlReader) {
      try {
          // Reads private fields of the parser's implementation class; if any is absent, the
          // exception is logged and the attribute map keeps its earlier contents.
          final Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
          elementField.setAccessible(true);
          final Object element = elementField.get(xmlReader);

          final Field attsField = element.getClass().getDeclaredField("theAtts");
          attsField.setAccessible(true);
          final Object atts = attsField.get(element);

          final Field dataField = atts.getClass().getDeclaredField("data");
          dataField.setAccessible(true);
          final String[] data = (String[])dataField.get(atts);

          final Field lengthField = atts.getClass().getDeclaredField("length");
          lengthField.setAccessible(true);
          final int len = (Integer)lengthField.get(atts);

          for (int i = 0; i < len; ++i) {
              // The attribute data holds five strings per attribute. Slot 1 of each group is the
              // name and slot 4 the value, so the second attribute reads indices 6 and 9.
              attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
          }

      } catch (final Exception e) {
          Log.d("MxgsaTagHandler", "Exception: " + e);
      }
  }

  @Override
  public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {

      if (tag.toLowerCase().equals("span")) {
          if (!inSpan) {
              this.readAttributes(xmlReader);
          }

          if (attributes.get("style") != null) {
              final String style = attributes.get("style");

              // The substring test matches only when no space follows the colon, so
              // "text-decoration:underline" matches but "text-decoration: underline" does not.
              if (inSpan || style.contains("ext-decoration:underline")) {
                  if (opening) {
                      startIndex = output.length();
                      inSpan = true;
                  }
                  else {
                      endIndex = output.length();
                      inSpan = false;
                      // Attributes are cleared only here, so after a span without an underline
                      // style its entries stay in the map until the next read.
                      attributes.clear();
                      output.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
              }
          }
      }
  }
  
}
