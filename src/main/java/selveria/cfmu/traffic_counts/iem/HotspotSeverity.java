/*
 * Defines the three severity levels a Hotspot can carry, together with the model-object methods it
 * needs. Validation always returns null for every value and version. Delta reports a null other
 * side or a different type id, then also compares this constant's name with the other object's
 * string form, and caches the result for the pair in the context.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

public enum HotspotSeverity implements ModelEnum
	{
	LOW,
	MEDIUM,
	HIGH
	;
	
	private static final long serialVersionUID=1L;
	/**
	 * Version that validate(String) passes on; the two-argument overload ignores it.
	 */
	private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24,0,0});
	
	public static final String TYPE_ID="traffic__counts_HotspotSeverity";
	
	/** singleton engine for {@link HotspotSeverity} ({@link EnumEngine} extension) */
	public static final class Engine extends EnumEngine
		{
		/**
		 * Single engine for the enum, built once from HotspotSeverity.class; its createArray makes
		 * typed arrays of the given size.
		 */
		public static final Engine instance=new Engine();
		
		private Engine(){super(HotspotSeverity.class);}
		
		// Implementation of selveria.cfmu.common.em.engine.EnumEngine
		public HotspotSeverity[] createArray(final int size){return new HotspotSeverity[size];}
		}
	
	// implementation of ModelObject
	public String typeId(){return TYPE_ID;}
	/**
	 * The constant itself serves as its delta identity.
	 */
	public Object deltaId(){return this;}
	
	public boolean isSupportedBy(final NMVersion version){return true;}
	
	public EnumTypeValidationError validate(final String role)
		{
		return validate(role,CURRENT_VERSION);
		}
	
	/**
	 * Every overload returns null, so no severity value ever yields a validation error.
	 */
	public EnumTypeValidationError validate(final String role,final NMVersion nmVersion)
		{
		return null;
		}
	
	public EnumTypeValidationError validate(final ValidateContext context)
		{
		return null;
		}
		
	public EnumTypeValidationError validate(final ValidateContext context,final NMVersion version)
		{
		return null;
		}
	
	// implementation of ModelObject
	public EnumTypeDelta delta(final ModelObject o)
		{
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
		}
	
	public EnumTypeDelta delta(final ModelObject o,final DeltaContext context)
		{
		EnumTypeDelta delta=null;
		final IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>((ModelObject)this,o);
		// A pair already seen in this run returns its stored result, which may be null, without
		// comparing again.
		if(context.wasVisited(identityPair))delta=(EnumTypeDelta)context.getVisitedDetails(identityPair);
		else
			{
			context.setVisited(identityPair);
			// A null other side starts a null delta of left false, right true; the value
			// comparison below still runs against null.
			if(o==null)
				{
				delta=new EnumTypeDelta();
				BooleanTypeDelta nullDelta=new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				}
			else if(!this.typeId().equals(o.typeId()))
				{
				// A different type id starts a delta holding both type ids; the names are still
				// compared below.
				delta=new EnumTypeDelta();
				StringTypeDelta typeIdDelta=new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				}
			// Values are compared by name, so HIGH against MEDIUM compares the strings "HIGH" and
			// "MEDIUM".
			final String oValue=o==null?null:o.toString();
			final StringTypeDelta valueDelta=StringTypeEngine.instance.delta(this.toString(),oValue,context);
			if(valueDelta!=null)
				{
				// A delta object is created here only when the names differ and no earlier branch
				// made one.
				if(delta==null)delta=new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
				}
			// Stored even when null, so an unchanged pair also reuses its result later.
			context.setVisitedDetails(identityPair,delta);
			}
		return delta;
		}
	}
