/*
 * Catalog-backed service for policy definitions that rewrites a definition's constant value as a
 * string before every add and update, then stores it through ServiceBase. Decimal, money, float
 * and real types become an "int:<whole>,dec:<fraction>" string, datetime types go through
 * BusinessRulesUtil, other types keep their toString text, and null becomes an empty string.
 * Override checks read the object's own flag, and resets go to an injected helper.
 */
package PriroVan.bpm.policies.services;

import PriroVan.Defs.BusinessPolicies.BusinessRulesUtil;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.policies.services.override.IDefinitionOverrideHelper;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DefinitionServices extends ServiceBase<Definition> implements
		IDefinitionServices {

	IDefinitionOverrideHelper definitionOverrideHelper;
	//Tags for serialization
	private static final String INT_TAG="int:";
    /**
     * Begins with a comma, so the pieces join as "int:3,dec:25".
     */
    private static final String DEC_TAG=",dec:";
    /**
     * Used only by the Date overload; setConstantValue reaches the String overload, which
     * delegates to BusinessRulesUtil.
     */
    private static final String DATETIME_FORMAT="yyyy#MM#dd#HH#mm#ss";

	@Inject
	public DefinitionServices(CatalogServiceManager catalog,
			IDefinitionOverrideHelper definitionOverrideHelper) {
		super(catalog);
		this.definitionOverrideHelper = definitionOverrideHelper;
	}

	@Override
	public void add(Definition obj) {
        // Runs before super.add so the stored object already holds the serialized string.
        setConstantValue(obj);
		super.add(obj);
	}

	@Override
	public void update(Definition obj) {
        setConstantValue(obj);
		super.update(obj);
	}

	@Override
	public boolean hasOverride(Definition obj) {
        return obj.isHasOverride();
	}

	@Override
	public boolean resetOverride(UUID id) {
		return definitionOverrideHelper.resetOverrideObject(this, id);
	}

    private static void setConstantValue(Definition obj){
        // A null constant becomes "" and skips serialization, but is still written back as a
        // string.
        String constantValue = obj.getConstantValue() == null ? "" : obj.getConstantValue().toString();
        if (constantValue.length() > 0)
        {
            if (obj.getExpressionDataType() == DataType.DECIMAL
                    || obj.getExpressionDataType() == DataType.MONEY
                    || obj.getExpressionDataType() == DataType.FLOAT
                    || obj.getExpressionDataType() == DataType.REAL)
            {
                constantValue = serializeDecimalValue(constantValue);
            }
            else if (obj.getExpressionDataType() == DataType.DATETIME
                    || obj.getExpressionDataType() == DataType.SMALLDATETIME)
            {
                constantValue = serializeDateTimeValue(constantValue);
            }
        }
        obj.setConstantValue(constantValue);
    }

    public static String serializeDecimalValue(String sValue)
    {
        if(sValue==null||sValue.length()==0) return INT_TAG+"0"+DEC_TAG+"0";
        final String COMMA_SEPARATOR=",";
        final String POINT_SEPARATOR=".";
        // Tagged input is returned as is, so saving an already serialized definition again leaves
        // it unchanged.
        if(sValue.contains(INT_TAG)&&sValue.contains(DEC_TAG))return sValue;
        DecimalFormat format=(DecimalFormat)DecimalFormat.getInstance();
        DecimalFormatSymbols symbols=format.getDecimalFormatSymbols();
        char cDecimatSeparator=symbols.getDecimalSeparator();
        // Both ',' and '.' are mapped to the default locale's decimal separator, then to '.' for parsing.
        sValue = sValue.replace(COMMA_SEPARATOR, symbols.getDecimalSeparator()+"");
        sValue = sValue.replace(POINT_SEPARATOR, symbols.getDecimalSeparator()+"");
        sValue = sValue.replace(cDecimatSeparator, '.');

        double dValue=Double.parseDouble(sValue);
        boolean bNegative=dValue<0;
        long intPart=(long)Math.floor(Math.abs(dValue));
        double decimalPart=Math.abs(dValue)-Math.floor(Math.abs(dValue));
        // Counts the point too, so this is one more than the fraction digits: "3.25" gives 4 - 1 =
        // 3; with no point indexOf is -1 and this is length + 1.
        int iRoundDigits=sValue.length()-sValue.indexOf(POINT_SEPARATOR);
        // Rounding at that many places trims floating noise left by the subtraction: 3.25 leaves
        // 0.25, and rint(250.0)/1000 gives 0.25.
        decimalPart=Math.rint(decimalPart*Math.pow(10,iRoundDigits))/Math.pow(10,iRoundDigits);
        // Only the whole part carries the sign: "-3.25" becomes "int:-3,dec:25".
        if(bNegative)intPart=0-intPart;
        // The integer part prints without a fraction, e.g. "int:3,dec:0", as the readers expect.
        if(decimalPart==0) return INT_TAG+intPart+DEC_TAG+"0";
        else return INT_TAG+intPart+DEC_TAG+BigDecimal.valueOf(decimalPart).stripTrailingZeros().toPlainString().substring(2);
    }

    public static String serializeDateTimeValue(Date dtValue){
        // A fresh formatter per call, since SimpleDateFormat keeps mutable state; it formats in
        // the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATETIME_FORMAT);
        String strDate = dateFormat.format(dtValue);
        return strDate;
    }

    public static String serializeDateTimeValue(String sValue){
        String constantValue =BusinessRulesUtil.serializeDateTimeValue(sValue);
        return constantValue;
    }
}
