<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" omit-xml-declaration="yes" encoding="UTF-8"/>
	<xsl:template match="/">
		<xsl:for-each select="//cliente[1]">
			<h3><xsl:value-of select="@nome"/></h3>
			<p>P. IVA <xsl:value-of select="@p_iva"/> - C.F. <xsl:value-of select="@cf"/></p>
		</xsl:for-each>
	</xsl:template>
</xsl:stylesheet>
