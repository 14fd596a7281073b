<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" omit-xml-declaration="yes" encoding="UTF-8"/>
	<xsl:template match="/root">
		<h3>Analisi</h3>
		<table border="1" cellpadding="4">
			<tr><td>Batterio</td><td><xsl:value-of select="bacterium"/></td></tr>
			<tr><td>Prodotto</td><td><xsl:value-of select="prodotto"/></td></tr>
			<tr><td>Analisi</td><td><xsl:value-of select="fullname"/></td></tr>
			<tr><td>Origine</td><td><xsl:value-of select="source"/></td></tr>
			<tr><td>CFU</td><td><xsl:value-of select="cfu"/></td></tr>
			<tr><td>Inizio</td><td><xsl:value-of select="start"/></td></tr>
			<tr><td>Fine</td><td><xsl:value-of select="end"/></td></tr>
			<tr><td>Stop all'apertura del coperchio</td><td><xsl:value-of select="lid"/></td></tr>
			<tr><td>Stato</td><td><xsl:value-of select="status"/></td></tr>
		</table>
	</xsl:template>
</xsl:stylesheet>
