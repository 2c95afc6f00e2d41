/*
 * Holds a query made of an anuId string and an array of UpdateFlightInMeasure values, and gives
 * that query deep copy, deep equality, validation and delta comparison. The Query superclass is
 * handled first, and each attribute is then handled through its AttributeEngine on the shared
 * static Engine.instance. The validation and delta contexts record the objects already visited, so
 * shared or cyclic references are handled once and their stored result is reused.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.cua.NMVersion;

public class DbqUpdateFlightsInMeasure extends selveria.cfmu.cua.domain.atfcm.Query
{
	private static final long serialVersionUID = 1L;
	/**
	 * This string is used as this class's type id, as the key for its delta policy, and as the
	 * value compared against the other object's type id when a delta is computed.
	 */
	public static final String TYPE_ID = "_atfcm_DbqUpdateFlightsInMeasure";
	private String _anuId;
	private UpdateFlightInMeasure[] _flights;
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	@Override
	public Object deltaId()
	{
		// Delta identity is the object reference itself.
		return this;
	}

	@Override
	public String typeId(final java.lang.Class<?> invokerClass)
	{
		// Answers TYPE_ID for this class and for its direct superclass, and otherwise uses Query's
		// result; for example, invokerClass DbqUpdateFlightsInMeasure.class gives
		// "_atfcm_DbqUpdateFlightsInMeasure".
		return (invokerClass == DbqUpdateFlightsInMeasure.class || invokerClass == DbqUpdateFlightsInMeasure.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Sets the value of the <em>anuId</em> attribute.
	 * @param anuId
	 */
	public void setAnuId(final String anuId)
	{
		this._anuId = anuId;
	}
	/**
	 * Gets the value for the <em>anuId</em> attribute.
	 */
	public String getAnuId()
	{
		return this._anuId;
	}
	/**
	 * Sets the value of the <em>flights</em> attribute.
	 * @param flights
	 */
	public void setFlights(final selveria.cfmu.cua.domain.atfcm.UpdateFlightInMeasure[] flights)
	{
		// The array reference is kept exactly as passed in, so the caller and this object share
		// the same array.
		this._flights = flights;
	}
	/**
	 * Gets the value for the <em>flights</em> attribute.
	 */
	public selveria.cfmu.cua.domain.atfcm.UpdateFlightInMeasure[] getFlights()
	{
		return this._flights;
	}

	public int hashCode()
	{
		// Uses only the superclass hash, so anuId and flights do not change it.
		int result = super.hashCode();
	    return result;
	}

	public DbqUpdateFlightsInMeasure copy()
	{
		// Uses a new IEM CopyContext on every call.
		return this.deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}

	public boolean deepEquals(final ComplexModelObject o, final selveria.cfmu.common.em.engine.EqualsContext context)
	{
		boolean result = this == o;
		// Short-circuits on identity. Otherwise it needs the superclass check to pass and the
		// argument to be of this class before the cast runs; a null argument gives false.
		if(!result && super.deepEquals(o, context)&& o instanceof DbqUpdateFlightsInMeasure)
		{
			final DbqUpdateFlightsInMeasure typedO = (DbqUpdateFlightsInMeasure)o;
			// flights is compared only when the anuId values match.
			result = Engine.instance._anuId.deepEquals(this._anuId, typedO._anuId, context)
			&& Engine.instance._flights.deepEquals(this._flights, typedO._flights, context);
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
			// The object is marked visited before validation starts, so a nested path that comes
			// back to it does not validate it again; its result is stored once it is done.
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
	    // Joins the superclass error and the attribute errors under this type id, with no class or
	    // object errors added.
	    return selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), superClassError, attrErrors, emErrors, objectErrors); 
	}

	private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, final NMVersion version)
	{ 
		java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> result = null; 
		// The result starts as null and AttributeEngine.add merges in anuId's errors and then
		// flights' errors.
		result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._anuId.validate(this._anuId, context, version));
		result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._flights.validate(this._flights, context, version));
		return result; 
	}
 
	public DbqUpdateFlightsInMeasure deepCopy(final selveria.cfmu.common.em.engine.CopyContext context)
	{ 
		final DbqUpdateFlightsInMeasure result = new DbqUpdateFlightsInMeasure();
 	
		// Fills the new object through deepCopyAttributes, which runs the superclass copy first.
		this.deepCopyAttributes(result, context);
		return result; 
	}
 
	protected void deepCopyAttributes(final DbqUpdateFlightsInMeasure result, final selveria.cfmu.common.em.engine.CopyContext context)
	{ 
		super.deepCopyAttributes(result, context);
		result._anuId = (String) Engine.instance._anuId.deepCopy(this._anuId, context);
		// The flights array is deep copied through its engine using the same context and then cast
		// back to UpdateFlightInMeasure[].
		result._flights = (UpdateFlightInMeasure[]) Engine.instance._flights.deepCopy(this._flights, context);
	}

	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta (final ModelObject o, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		selveria.cfmu.common.iem.delta.ClassTypeDelta result = null;
		// The visit record is keyed on the (this, o) identity pair.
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
				// When there is no other object, only a null delta is produced, with left FALSE
				// and right TRUE.
				nullTypeDelta.setLeft(Boolean.FALSE);
				nullTypeDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullTypeDelta);
			}
			else if(!this.typeId().equals(o.typeId()))
			{
				// A different type id yields a type id delta holding this and the other type id,
				// and the attributes are not compared.
				result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				final selveria.cfmu.common.iem.delta.StringTypeDelta typeTypeDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
				typeTypeDelta.setLeft(this.typeId());
				typeTypeDelta.setRight(o.typeId());
				result.setTypeIdDelta(typeTypeDelta);
			}
			else 
			{
				// With matching type ids the other object is cast and compared attribute by
				// attribute; a null list means no change, so result stays null.
				final java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltas = this.deltaAttributes((DbqUpdateFlightsInMeasure)o, context);
				if (null != attributeDeltas)
				{
					result = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					result.setTypeId(this.typeId());
					final selveria.cfmu.common.iem.delta.AttributeDelta[] delta = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(delta);
					result.setAttributeDeltas(delta);
				}	
			}
			// A null result is not stored, though the pair stays marked as visited.
			if(null != result)
			{
				context.setVisitedDetails(identityPair, result);
			}
		}
		return result; 
	}

	protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(final DbqUpdateFlightsInMeasure o, final selveria.cfmu.common.em.engine.DeltaContext context)
	{
		java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> result = super.deltaAttributes(o, context);
		final selveria.cfmu.common.em.engine.ClassDeltaPolicy policy = (selveria.cfmu.common.em.engine.ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID both attributes are compared in the default way. With a
		// policy, each attribute is compared only if the policy contains it, and then with the
		// policy's algorithm.
		if(null == policy)
		{
			result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._anuId.delta(this._anuId, o._anuId, context));
			result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._flights.delta(this._flights, o._flights, context));
		}
		else
		{
			if(policy.containsAttribute(Attributes.anuId))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.anuId);
				result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._anuId.delta(this._anuId, o._anuId, algorithm, context));
			}
			if(policy.containsAttribute(Attributes.flights))
			{
				final selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.flights);
				result = selveria.cfmu.common.em.engine.AttributeEngine.add(result, Engine.instance._flights.delta(this._flights, o._flights, algorithm, context));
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
		 * The enum constants name the two attributes for policy lookups and for the attribute
		 * engines.
		 */
		anuId,
		flights;

		@Override
		public boolean isSupportedBy(final NMVersion nmVersion)
		{
			// Each attribute is supported for any NMVersion.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(final NMVersion nmVersion)
	{
		// The class reports support for any NMVersion.
		return true;
	}

	public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine
	{
		/**
		 * A single shared engine instance, built when the class loads, for a concrete, non-final
		 * class.
		 */
		public static final Engine instance = new Engine(DbqUpdateFlightsInMeasure.class, false, false);
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _anuId;
		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _flights;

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
			selveria.cfmu.common.em.engine.TypeEngine _anuIdDefault;
			// Both attribute engines receive this same contexts set; contxTypes and contxAtts are
			// created again for the second attribute.
			contexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
			// The default type of anuId is a typedef type backed by AirNavigationUnitIdEngine.
			_anuIdDefault = new selveria.cfmu.common.em.engine.TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.AirNavigationUnitIdEngine.instance);
			contxTypes = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> ();
			contxAtts = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> ();
			this._anuId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.anuId, false, _anuIdDefault, contxTypes, contxAtts, contexts); 
			selveria.cfmu.common.em.engine.TypeEngine _flightsDefault;
			// The default type of flights is an array of UpdateFlightInMeasure union-type elements
			// whose first argument is 1, where the tvsWithDuration array in DbqTvOtmv passes null.
			_flightsDefault = new selveria.cfmu.common.em.engine.ArrayTypeEngine(1, null, false, false, false, false, new selveria.cfmu.common.em.engine.UnionTypeEngine(selveria.cfmu.cua.domain.atfcm.UpdateFlightInMeasure.Engine.instance));
			contxTypes = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.em.engine.TypeEngine> ();
			contxAtts = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> ();
			this._flights = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.flights, false, _flightsDefault, contxTypes, contxAtts, contexts);
		}

		@Override
		public DbqUpdateFlightsInMeasure create()
		{
			// The new query starts with anuId and flights both null.
			return new DbqUpdateFlightsInMeasure();
		}
	}}
