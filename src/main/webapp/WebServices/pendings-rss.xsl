<?xml version="1.0" encoding="utf-8"?>
<!-- The pending work items of AlertService.GetActivities (a serialized CWorkItemCollection) as an RSS 2.0 feed, one item each. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <xsl:template match="/">
    <rss version="2.0">
      <channel>
        <title>Pending activities</title>
        <description>Pending activities</description>
        <xsl:for-each select="CWorkItemCollection/Items/CWorkItemVO">
          <item>
            <title><xsl:value-of select="TaskVO/DisplayName"/></title>
            <description><xsl:value-of select="TaskVO/Description"/></description>
            <guid isPermaLink="false"><xsl:value-of select="Id"/></guid>
            <pubDate><xsl:value-of select="EntryDate"/></pubDate>
          </item>
        </xsl:for-each>
      </channel>
    </rss>
  </xsl:template>
</xsl:stylesheet>
