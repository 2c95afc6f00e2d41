/*
 * Holds one hotspot record (a period, a severity, a status, a free-text remark and an optional
 * whole-number duration) and gives it deep equality, deep copy, validation and delta against
 * another model object. Each of these operations walks the five fields in the same order and hands
 * every field to its own AttributeEngine held by the singleton Engine, so Engine.instance must
 * have run initialise before any of them is used. Validation and delta record each object, or
 * object pair, in their context before working on it, and reuse the stored result when the same
 * one comes up again in a run. Duration is a primitive int paired with a separate null flag, so
 * every operation reads the two together.
 */
package selveria.cfmu.traffic_counts.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Hotspot implements ModelClass 
	{
	private static final long serialVersionUID = 1L;
	/**
	 * Key returned by typeId(); delta compares it with the other object's typeId and
	 * deltaAttributes uses it to look up a class-specific ClassDeltaPolicy.
	 */
	public static final String TYPE_ID="traffic__counts_Hotspot";
	// implementation of {@link ModelObject}
	public String typeId(){return TYPE_ID;}
	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId(){return this;}
	
	/**
	 * The invoking class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass){return typeId();}
	
	private Period _period;
	private HotspotSeverity _severity;
	private HotspotStatus _status;
	private String _remark;
	/**
	 * Only meaningful while _durationNull is false; a new Hotspot starts with duration undefined.
	 */
	private int _duration;
	/** used to indicate that {@link #_duration} is undefined (Java null-equivalent) */
	private boolean _durationNull=true;
	
	
	public void setPeriod(final Period period){_period=period;}
	public Period getPeriod(){return _period;}
	public void setSeverity(final HotspotSeverity severity){_severity=severity;}
	public HotspotSeverity getSeverity(){return _severity;}
	public void setStatus(final HotspotStatus status){_status=status;}
	public HotspotStatus getStatus(){return _status;}
	public void setRemark(final String remark){_remark=remark;}
	public String getRemark(){return _remark;}
	/**
	 * Setting a value also clears the null flag, so a later getDuration returns it instead of
	 * throwing.
	 */
	public void setDuration(final int duration){_duration=duration;_durationNull=false;}
	public int getDuration()
		{
		// Throws on a new Hotspot and after setDurationNull until setDuration is called again, so
		// callers should test isDurationNull first.
		if(_durationNull)throw new UndefinedPrimitiveFieldException("duration");
		return _duration;
		}
	/**
	 * Leaves the stored int in place and only marks it undefined; every operation below treats the
	 * value as absent while the flag is set.
	 */
	public void setDurationNull(){_durationNull=true;}
	public boolean isDurationNull(){return _durationNull;}
	
	// overriding Object
	@Override
	public int hashCode()
		{
		// Gives 0 for every instance, which stays consistent with equals whatever the fields hold.
		int code=0;
		return code;
		}
	
	@Override
	public final boolean equals(final Object o)
		{
		// Any ComplexModelObject is accepted here, but deepEquals returns false unless the
		// argument is a Hotspot or this same object; a fresh IEM context is built on each call.
		if(o instanceof ComplexModelObject)return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
		return false;
		}
	
	/**
	 * Version that the context-free validate overloads pass on when the caller names none.
	 */
	private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[]{24,0,0});
	
	public final ClassTypeValidationError validate(final String role)
		{
		return validate(role,CURRENT_VERSION);
		}
	
	public final ClassTypeValidationError validate(final String role,final NMVersion version)
		{
		return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
		}
	
	public ClassTypeValidationError validate(final ValidateContext context)
		{
		return validate(context,CURRENT_VERSION);
		}
	
	// implementation of ModelObject
	public final ClassTypeDelta delta(final ModelObject o)
		{
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
		}
	
	public Hotspot copy()
		{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}
	
	public boolean deepEquals(final ComplexModelObject o,final EqualsContext context)
		{
		// The identity check comes first, so an object compared with itself is equal without its
		// fields being inspected.
		boolean equals=this==o;
		if(!equals&&o instanceof Hotspot)
			{
			Hotspot that=(Hotspot)o;
			// The comparisons are joined with &&, so the first field that differs stops the rest;
			// duration is compared as value plus null flag on both sides, so two undefined
			// durations match whatever ints they hold.
			equals=Engine.instance._period.deepEquals(this._period,that._period,context)
					&&Engine.instance._severity.deepEquals(this._severity,that._severity,context)
					&&Engine.instance._status.deepEquals(this._status,that._status,context)
					&&Engine.instance._remark.deepEquals(this._remark,that._remark,context)
					&&Engine.instance._duration.deepEquals(this._duration,this._durationNull,that._duration,that._durationNull,context);
			}
		return equals;
		}
	
	public ClassTypeValidationError validate(final ValidateContext context,final NMVersion version)
		{
		ClassTypeValidationError error=null;
		// An object already seen in this run returns its stored error instead of being validated
		// again, so an object reached twice is checked only once.
		if(context.wasVisited(this))error=(ClassTypeValidationError)context.getVisitedDetails(this);
		else
			{
			// Marked visited before validateClass runs, so a path that leads back to this object
			// during its own validation gets the stored details instead of recursing.
			context.setVisited(this);
			error=validateClass(context,version);
			context.setVisitedDetails(this,error);
			}
		return error;
		}
	
	protected ClassTypeValidationError validateClass(final ValidateContext context,final NMVersion version)
		{
		ClassTypeValidationError error=null;
		// isSupportedBy returns true for every version, so error starts as null here and the
		// result rests on the attribute errors alone.
		if(!isSupportedBy(version))
			{
			error=new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
			}
		List<AttributeValidationError> attributeValidationErrorList=validateAttributes(context,version);
		String[] emElementErrorsStr=null;
		java.util.Map<String,java.util.List<ValidationError>> validationErrorsStr=null;
		// Joins the class-level error and attribute errors under TYPE_ID; the two null arguments
		// mean no element or per-context errors are reported.
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
		}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,final NMVersion version)
		{
		List<AttributeValidationError> errors=null;
		// AttributeEngine.add takes the list so far and returns it, so errors stays null until
		// some attribute actually reports one.
		errors=AttributeEngine.add(errors,Engine.instance._period.validate(_period,context,version));
		errors=AttributeEngine.add(errors,Engine.instance._severity.validate(_severity,context,version));
		errors=AttributeEngine.add(errors,Engine.instance._status.validate(_status,context,version));
		errors=AttributeEngine.add(errors,Engine.instance._remark.validate(_remark,context,version));
		// The int and its null flag go in together so the engine can tell an undefined duration
		// from 0.
		errors=AttributeEngine.add(errors,Engine.instance._duration.validate(_duration,_durationNull,context,version));
		return errors;
		}
	
	public Hotspot deepCopy(final CopyContext context)
		{
		Hotspot copy=new Hotspot();
		// The new instance comes from the no-argument constructor, so duration starts undefined
		// until deepCopyAttributes copies the flag across.
		deepCopyAttributes(copy,context);
		return copy;
		}
		
	protected void deepCopyAttributes(final Hotspot copy,final CopyContext context)
		{
		// Each object field is copied through its engine with the shared context, and the result
		// is cast back to the field's own type.
		copy._period=(Period)Engine.instance._period.deepCopy(this._period,context);
		copy._severity=(HotspotSeverity)Engine.instance._severity.deepCopy(this._severity,context);
		copy._status=(HotspotStatus)Engine.instance._status.deepCopy(this._status,context);
		copy._remark=(String)Engine.instance._remark.deepCopy(this._remark,context);
		// Duration is a primitive and is copied directly, together with its flag, so an undefined
		// duration stays undefined in the copy.
		copy._duration=this._duration;
		copy._durationNull=this._durationNull;
		}
		
	// overriding ModelObject
	public ClassTypeDelta delta(final ModelObject o,final DeltaContext context)
		{
		ClassTypeDelta delta=null;
		// The pair (this, o) is the visiting key, so the same two objects met again in one delta
		// run reuse the earlier result.
		final IdentityPair<ModelObject> identityPair=new IdentityPair<ModelObject>((ModelObject)this,o);
		if(context.wasVisited(identityPair))delta=(ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
			{
			context.setVisited(identityPair);
			// A null other side gives a null delta of left false, right true, meaning this side is
			// present and the other is absent; no attributes are compared.
			if(o==null)
				{
				delta=new ClassTypeDelta();
				BooleanTypeDelta nullDelta=new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				}
			else if(!this.typeId().equals(o.typeId()))
				{
				// A different type id records only the two type ids, left this one and right the
				// other's, without comparing attributes.
				delta=new ClassTypeDelta();
				StringTypeDelta typeIdDelta=new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				}
			else
				{
				// Same type id, so the cast to Hotspot holds; a null list means no attribute
				// differs and delta stays null.
				List<AttributeDelta> attributeDeltaList=this.deltaAttributes((Hotspot)o,context);
				if(attributeDeltaList!=null)
					{
					delta=new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas=new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
					}
				}
			// Only a non-null delta is stored, so a pair with no difference is marked visited but
			// has no details recorded.
			if(delta!=null)context.setVisitedDetails(identityPair,delta);
			}
		return delta;
		}
	
	protected List<AttributeDelta> deltaAttributes(final Hotspot that
		,final DeltaContext context)
		{
		List<AttributeDelta> deltas=null;
		// A policy registered for TYPE_ID limits which attributes are compared and picks the
		// algorithm for each; without one all five are compared with default handling.
		final ClassDeltaPolicy classPolicy=context.getPolicy(TYPE_ID);
		if(classPolicy==null)
			{
			deltas=AttributeEngine.add(deltas,Engine.instance._period.delta(this._period,that._period,context));
			deltas=AttributeEngine.add(deltas,Engine.instance._severity.delta(this._severity,that._severity,context));
			deltas=AttributeEngine.add(deltas,Engine.instance._status.delta(this._status,that._status,context));
			deltas=AttributeEngine.add(deltas,Engine.instance._remark.delta(this._remark,that._remark,context));
			// Duration is boxed only while defined, so a duration of 30 against an undefined one
			// is compared as 30 against null.
			deltas=AttributeEngine.add(deltas,Engine.instance._duration.delta(this._durationNull?null:Integer.valueOf(this._duration),that._durationNull?null:Integer.valueOf(that._duration),context));
			}
		else
			{
			// With a policy, an attribute it does not contain is skipped completely and adds no
			// delta even when the values differ.
			if(classPolicy.containsAttribute(Attributes.period))
				{
				final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.period);
				deltas=AttributeEngine.add(deltas,Engine.instance._period.delta(this._period,that._period,algorithm,context));
				}
			if(classPolicy.containsAttribute(Attributes.severity))
				{
				final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.severity);
				deltas=AttributeEngine.add(deltas,Engine.instance._severity.delta(this._severity,that._severity,algorithm,context));
				}
			if(classPolicy.containsAttribute(Attributes.status))
				{
				final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.status);
				deltas=AttributeEngine.add(deltas,Engine.instance._status.delta(this._status,that._status,algorithm,context));
				}
			if(classPolicy.containsAttribute(Attributes.remark))
				{
				final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
				deltas=AttributeEngine.add(deltas,Engine.instance._remark.delta(this._remark,that._remark,algorithm,context));
				}
			if(classPolicy.containsAttribute(Attributes.duration))
				{
				final TypeDeltaAlgorithm algorithm=classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
				deltas=AttributeEngine.add(deltas,Engine.instance._duration.delta(this._durationNull?null:Integer.valueOf(this._duration),that._durationNull?null:Integer.valueOf(that._duration),algorithm,context));
				}
			}
		return deltas;
		}
	
	/**
	 * Attribute keys that a ClassDeltaPolicy is queried with in deltaAttributes, and that label
	 * each AttributeEngine.
	 */
	public enum Attributes implements Versioned
		{
		period,
		severity,
		status,
		remark,
		duration
		;
		
		/**
		 * Every attribute reports support for every version.
		 */
		public boolean isSupportedBy(final NMVersion version){return true;}
		}
	
	public boolean isSupportedBy(final NMVersion version){return true;}
	
	public static final class Engine extends ClassEngine
		{
		/**
		 * Singleton built for Hotspot.class as a concrete (isAbstract false), final (isFinal true)
		 * class; all Hotspot instances share its attribute engines.
		 */
		public static final Engine instance=new Engine(Hotspot.class,false,true);
		
		/**
		 * Public and non-final; these stay null until initialise assigns them, and Hotspot
		 * dereferences them in every deep operation.
		 */
		public AttributeEngine<Attributes> _period;
		public AttributeEngine<Attributes> _severity;
		public AttributeEngine<Attributes> _status;
		public AttributeEngine<Attributes> _remark;
		public AttributeEngine<Attributes> _duration;
		
		protected Engine(final Class<?> type,final boolean isAbstract,final boolean isFinal)
			{
			super((Class)type,isAbstract,isFinal);
			}
		
		protected void initialise()
			{
			super.initialise();
			// One affectingContexts set is shared by all five attribute engines, while each
			// attribute gets its own fresh, empty contextual engine and optionality maps.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts=new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
			// Period is a class-typed attribute and is delegated to Period's own engine, so
			// equality, copy, validation and delta recurse into the Period object.
			defaultEngine=new ClassTypeEngine(Period.Engine.instance);
			contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._period=new AttributeEngine<Attributes>(Attributes.period,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			// Severity and status are enum-typed and use their enums' singleton engines.
			defaultEngine=new EnumTypeEngine(HotspotSeverity.Engine.instance);
			contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._severity=new AttributeEngine<Attributes>(Attributes.severity,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine=new EnumTypeEngine(HotspotStatus.Engine.instance);
			contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._status=new AttributeEngine<Attributes>(Attributes.status,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			defaultEngine=new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
			contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._remark=new AttributeEngine<Attributes>(Attributes.remark,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			// Duration is the only attribute given an int type engine, which matches the primitive
			// field and its separate null flag.
			defaultEngine=new IntTypeEngine(null,null,false,false);
			contextualEngines=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality=new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			this._duration=new AttributeEngine<Attributes>(Attributes.duration,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			
		/** @return a new instance of the class defined by {@link Hotspot} for which this is the engine. */
		public Hotspot create(){return new Hotspot();}
		}
	}
