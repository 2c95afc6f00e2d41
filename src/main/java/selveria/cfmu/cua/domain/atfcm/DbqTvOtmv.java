/*
 * Holds a query made of a day of traffic and an array of TvWithDuration values, and gives that
 * query deep copy, deep equality, validation and delta comparison. Each operation calls the Query
 * superclass first and then handles the two attributes. Per-attribute work goes through the
 * AttributeEngine fields of the shared static Engine.instance. validate and delta mark objects as
 * visited in the context they are given, so an object met again in the same pass returns its
 * stored result instead of being walked a second time.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

public class DbqTvOtmv extends selveria.cfmu.cua.domain.atfcm.Query
{
	private static final long serialVersionUID = 1L;
	/**
	 * This value is returned by typeId(), is the key under which deltaAttributes looks up a delta
	 * policy, and is compared against the other object's type id in delta.
	 */
	public static final String TYPE_ID = "_atfcm_DbqTvOtmv";
	private Date _dayOfTraffic;
	private TvWithDuration[] _tvsWithDuration;
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	@Override
	public Object deltaId()
	{
		// The instance itself is the delta identity, so two objects match as the same delta
		// subject only when they are the same reference.
		return this;
	}

	@Override
	public String typeId(final java.lang.Class<?> invokerClass)
	{
		// Gives TYPE_ID when asked on behalf of this class or its direct superclass, and otherwise
		// defers to Query's answer; for example, invokerClass Query.class yields
		// "_atfcm_DbqTvOtmv".
		return (invokerClass == DbqTvOtmv.class || invokerClass == DbqTvOtmv.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Sets the value of the <em>dayOfTraffic</em> attribute.
	 * @param dayOfTraffic
	 */
	public void setDayOfTraffic(final selveria.cfmu.cua.domain.Date dayOfTraffic)
	{
		this._dayOfTraffic = dayOfTraffic;
	}
	/**
	 * Gets the value for the <em>dayOfTraffic</em> attribute.
	 */
	public selveria.cfmu.cua.domain.Date getDayOfTraffic()
	{
		return this._dayOfTraffic;
	}
	/**
	 * Sets the value of the <em>tvsWithDuration</em> attribute.
	 * @param tvsWithDuration
	 */
	public void setTvsWithDuration(final selveria.cfmu.cua.domain.atfcm.TvWithDuration[] tvsWithDuration)
	{
		// Stores the caller's array reference without copying it, so later changes to that array
		// show through getTvsWithDuration.
		this._tvsWithDuration = tvsWithDuration;
	}
	/**
	 * Gets the value for the <em>tvsWithDuration</em> attribute.
	 */
	public selveria.cfmu.cua.domain.atfcm.TvWithDuration[] getTvsWithDuration()
	{
		return this._tvsWithDuration;
	}

	public int hashCode()
	{
		// Only the superclass hash is used; dayOfTraffic and tvsWithDuration play no part in it.
		int result = super.hashCode();
	    return result;
	}

	public DbqTvOtmv copy()
	{
		// Each call starts a fresh CopyContext of exchange model type IEM, so no copy state
		// carries over between calls.
		return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public boolean deepEquals(final ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context)
	{
		boolean result = this == o;
		// Equality needs the superclass check to pass and the other object to be a DbqTvOtmv,
		// which makes the cast below sound and a null argument give false.
		if(!result && super.deepEquals(o, context)&& o instanceof DbqTvOtmv)
		{
			final DbqTvOtmv typedO = (DbqTvOtmv)o;
			// Compares the attributes through their engines, and the && skips tvsWithDuration as
			// soon as the days differ.
			result = Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, typedO._dayOfTraffic, context)
			&& Engine.instance._tvsWithDuration.deepEquals(this._tvsWithDuration, typedO._tvsWithDuration, context);
		}
		return result;
	}

	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final NMVersion version)
	{
		selveria.cfmu.common.iem.validation.ClassTypeValidationError result = null;
		if(context.wasVisited(this))
		{
			result = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked before validateClass runs, so a reference cycle that leads back
			// here during validation takes the visited branch instead of recursing without end.
			context.setVisited(this);
			result = this.validateClass(context, version);
			context.setVisitedDetails(this, result);
		}
		return result;
	}

	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, final NMVersion version)
	{
		final selveria.cfmu.common.iem.validation.ClassTypeValidationError superClassError = super.validateClass(context, version);
		final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attrErrors = this.validateAttributes(context, version);
	    final String[] emErrors = null;
	    final java.util.Map<String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> objectErrors = null;
	    // Merges the superclass error with the attribute errors under this type id; this class
	    // adds no class-level or object-level errors of its own, hence the two nulls.
	    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), superClassError, attrErrors, emErrors, objectErrors); 
	}

	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, final NMVersion version)
	{ 
		// The list starts as null, and each attribute's validation result is folded into it
		// through AttributeEngine.add.
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null; 
		result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, context, version));
		result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._tvsWithDuration.validate(this._tvsWithDuration, context, version));
		return result; 
	}
 
	public DbqTvOtmv deepCopy(final selveria.cfmu.common.em.engine.CopyContext context)
	{ 
		final DbqTvOtmv result = new DbqTvOtmv();
 	
		// The empty instance is created here and then filled by deepCopyAttributes, which copies
		// the superclass attributes before this class's two.
		this.deepCopyAttributes(result, context);
		return result; 
	}
 
	protected void deepCopyAttributes(final DbqTvOtmv result, final selveria.cfmu.common.em.engine.CopyContext context)
	{ 
		super.deepCopyAttributes(result, context);
		// The engine's deep copy is cast back to the field type. The same CopyContext is passed
		// down so nested copies share one context.
		result._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
		result._tvsWithDuration = (TvWithDuration[]) Engine.instance._tvsWithDuration.deepCopy(this._tvsWithDuration, context);
	}

	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta (final ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
		// The visited key is the ordered pair (this, o), so comparing A with B is recorded apart
		// from comparing B with A.
		final selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
		if(context.wasVisited(identityPair))
		{
			result = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if (null == o)
			{
				result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.BooleanTypeDelta nullTypeDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				// A null other object is reported as a null delta with left FALSE and right TRUE,
				// and no attributes are compared.
				nullTypeDelta.setLeft(Boolean.FALSE);
				nullTypeDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullTypeDelta);
			}
			else if(!this.typeId().equals(o.typeId()))
			{
				// Objects of different types give only a type id delta, with no attribute
				// comparison; for example, compared with a DbqUpdateFlightsInMeasure the left is
				// "_atfcm_DbqTvOtmv" and the right is "_atfcm_DbqUpdateFlightsInMeasure".
				result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.StringTypeDelta typeTypeDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeTypeDelta.setLeft(this.typeId());
				typeTypeDelta.setRight(o.typeId());
				result.setTypeIdDelta(typeTypeDelta);
			}
			else 
			{
				final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltas = this.deltaAttributes((DbqTvOtmv)o, context);
				// A null attribute delta list leaves result null, which means no difference was
				// found.
				if (null != attributeDeltas)
				{
					result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					result.setTypeId(this.typeId());
					final selveria.cfmu.common.iem.delta.AttributeDelta[] delta = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(delta);
					result.setAttributeDeltas(delta);
				}	
			}
			// Only non-null deltas are stored; a pair with no difference is still marked visited
			// but has no details recorded.
			if(null != result)
			{
				context.setVisitedDetails(identityPair, result);
			}
		}
		return result; 
	}

	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final DbqTvOtmv o, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = super.deltaAttributes(o, context);
		final selveria.cfmu.common.em.engine.ClassDeltaPolicy policy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// With no policy registered for TYPE_ID, both attributes are compared with their default
		// algorithm. With a policy, only the attributes it lists are compared, each using the
		// algorithm the policy gives for it.
		if(null == policy)
		{
			result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, o._dayOfTraffic, context));
			result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._tvsWithDuration.delta(this._tvsWithDuration, o._tvsWithDuration, context));
		}
		else
		{
			if(policy.containsAttribute(Attributes.dayOfTraffic))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, o._dayOfTraffic, algorithm, context));
			}
			if(policy.containsAttribute(Attributes.tvsWithDuration))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.tvsWithDuration);
				result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._tvsWithDuration.delta(this._tvsWithDuration, o._tvsWithDuration, algorithm, context));
			}
		}
		return result; 
	}

	/**
	 * Attribute enumeration class.
	 */
	public enum Attributes implements selveria.cfmu.common.em.Versioned
	{
		/**
		 * These constants are the keys used to look up attributes in a delta policy and the ones
		 * passed to each AttributeEngine.
		 */
		dayOfTraffic,
		tvsWithDuration;

		@Override
		public boolean isSupportedBy(final NMVersion nmVersion)
		{
			// Every attribute reports support for every NMVersion.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(final NMVersion nmVersion)
	{
		return true;
	}

	public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine
	{
		/**
		 * The single engine, shared by all instances, is built when the class is initialised and
		 * describes a concrete, non-final class.
		 */
		public static final Engine instance = new Engine(DbqTvOtmv.class, false, false);
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _dayOfTraffic;
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _tvsWithDuration;

		protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal)
		{
			super(classType, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> contexts;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> contxTypes;
			java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> contxAtts;
			selveria.cfmu.common.em.engine.TypeEngine _dayOfTrafficDefault;
			// One contexts set is shared by both attribute engines, while the contxTypes and
			// contxAtts maps are made new for each attribute.
			contexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
			// The default type of dayOfTraffic is a class type backed by Date's engine.
			_dayOfTrafficDefault = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
			contxTypes = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> ();
			contxAtts = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> ();
			this._dayOfTraffic = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, _dayOfTrafficDefault, contxTypes, contxAtts, contexts); 
			selveria.cfmu.common.em.engine.TypeEngine _tvsWithDurationDefault;
			// The default type of tvsWithDuration is an array type that passes null for its first
			// two arguments and has TvWithDuration class-type elements.
			_tvsWithDurationDefault = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.TvWithDuration.Engine.instance));
			contxTypes = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> ();
			contxAtts = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> ();
			this._tvsWithDuration = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.tvsWithDuration, false, _tvsWithDurationDefault, contxTypes, contxAtts, contexts);
		}

		@Override
		public DbqTvOtmv create()
		{
			// Returns a new instance whose attributes are all null.
			return new DbqTvOtmv();
		}
	}}
