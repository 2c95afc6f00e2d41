package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Nullable primitives are stored as a value plus a flag; the flag, not the value, decides whether
 * the attribute is set, so both halves must always be read and written together.
 */
@SuppressWarnings("all")
public class SpFlightQuery extends FlightQuery
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_SpFlightQuery";

	private String _pointId;

	/**
	 * Starts unset: getMinFl() throws until setMinFl() is called, and the int value is meaningless
	 * while _minFlNull is true.
	 */
	private int _minFl; private boolean _minFlNull = true;

	/**
	 * Same value-plus-flag rule as _minFl; starts unset.
	 */
	private int _maxFl; private boolean _maxFlNull = true;

	/**
	 * Constructor.
	 */
	public SpFlightQuery()
	{
	} // SpFlightQuery()

	/**
	 * Returns SpFlightQuery's type id.
	 *
	 * @return String with the id of this class's type.
	 */
	public String typeId()
	{
		return TYPE_ID;
	} // typeId()

	/**
	 * Returns SpFlightQuery's delta id.
	 *
	 * @return this object, used as its own delta id.
	 */
	public Object deltaId()
	{
		// The object itself serves as its delta id, so delta identity is object identity.
		return this;
	} // deltaId()

	/**
	 * Returns SpFlightQuery's type id, for the given invoker class.
	 *
	 * @return String containing the id of this class's type for the invoker class.
	 */
	public String typeId(Class<?> invokerClass)
	{
		// Answers TYPE_ID both for this class and for its direct superclass, so a FlightQuery
		// caller sees the subclass id; any other invoker is resolved further up.
		if ((invokerClass == SpFlightQuery.class) || (invokerClass == SpFlightQuery.class.getSuperclass()))
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	} // typeId(Class<?>)

	/**
	 * Sets the pointId value.
	 *
	 * @param pointId - updated value.
	 */
	public void setPointId(String pointId)
	{
		_pointId = pointId;
	} // setPointId(String)

	/**
	 * Gets the pointId value.
	 *
	 * @return String, current value.
	 */
	public String getPointId()
	{
		return _pointId;
	} // getPointId()

	/**
	 * Sets the minFl value.
	 *
	 * @param minFl - updated value.
	 */
	public void setMinFl(int minFl)
	{
		_minFl = minFl; _minFlNull = false;
	} // setMinFl(int)

	/**
	 * Gets the minFl value.
	 *
	 * @return int, current value.
	 */
	public int getMinFl()
	{
		// Reading an unset level raises an exception instead of returning 0, so callers should
		// test isMinFlNull() first.
		if (_minFlNull)
		{
			throw new UndefinedPrimitiveFieldException("minFl");
		}
		return _minFl;
	} // getMinFl()

	/**
	 * Sets the minFl value to null.
	 */
	public void setMinFlNull()
	{
		// The old _minFl value is kept but hidden by the flag; a later setMinFl() overwrites it
		// and clears the flag.
		_minFlNull = true;
	} // setMinFlNull()

	/**
	 * Checks if the value of minFl is null.
	 *
	 * @return <code>true</code> if the value of minFl is null, otherwise <code>false</code>.
	 */
	public boolean isMinFlNull()
	{
		return _minFlNull;
	} // isMinFlNull()

	/**
	 * Sets the maxFl value.
	 *
	 * @param maxFl - updated value.
	 */
	public void setMaxFl(int maxFl)
	{
		_maxFl = maxFl; _maxFlNull = false;
	} // setMaxFl(int)

	/**
	 * Gets the maxFl value.
	 *
	 * @return int, current value.
	 */
	public int getMaxFl()
	{
		if (_maxFlNull)
		{
			throw new UndefinedPrimitiveFieldException("maxFl");
		}
		return _maxFl;
	} // getMaxFl()

	/**
	 * Sets the maxFl value to null.
	 */
	public void setMaxFlNull()
	{
		// As with minFl, the stale _maxFl value stays behind the flag.
		_maxFlNull = true;
	} // setMaxFlNull()

	/**
	 * Checks if the value of maxFl is null.
	 *
	 * @return <code>true</code> if the value of maxFl is null, otherwise <code>false</code>.
	 */
	public boolean isMaxFlNull()
	{
		return _maxFlNull;
	} // isMaxFlNull()

	/**
	 * Calculates and returns the hash code generated for this object.
	 *
	 * @return <code>int</code> with the hash code generated for this object.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		// Only the superclass hash is used, so objects differing only in pointId, minFl or maxFl
		// get the same code.
		return code;
	} // hashCode()

	/**
	 * Creates a carbon copy of SpFlightQuery, performing a deep (but
	 * shallow for those members to which this rule applies) copy operation
	 * using the default {@link selveria.cfmu.common.em.engine.CopyContext}.
	 *
	 * @return the carbon copy.
	 */
	public SpFlightQuery copy()
	{
		// Uses a fresh IEM copy context, so identity tracking covers this one copy only.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	} // copy()

	/**
	 * Checks if this object is equals to the object supplied as the first argument, according to an equals definition behaviour given in the
	 * context.
	 *
	 * @param o the object to check equality to.
	 * @param context the context for the comparison.
	 *
	 * @return <code>true</code> if the objects are equals, otherwise <code>false</code>.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		// Identity short-circuits; otherwise the superclass fields must match before the type
		// check and cast.
		if (!equals && super.deepEquals(o,context) && (o instanceof SpFlightQuery))
		{
			SpFlightQuery that = (SpFlightQuery) o;
			// Value and flag are both passed so an unset level can be told apart from a set one
			// with the same stored int.
			equals = Engine.instance._pointId.deepEquals(_pointId,that._pointId,context)
				&& Engine.instance._minFl.deepEquals(_minFl,_minFlNull,that._minFl,that._minFlNull,context)
				&& Engine.instance._maxFl.deepEquals(_maxFl,_maxFlNull,that._maxFl,that._maxFlNull,context);
		} // if
		return equals;
	} // deepEquals(ComplexModelObject,EqualsContext)

	/**
	 * Performs object validation for the invariants valid for this class, in the
	 * current context.
	 *
	 * @param context the validation context.
	 * @param version the NM version.
	 *
	 * @return a validation error associated with this object, <code>null</code>
	 * 	  if no errors are produced.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// The visited mark is shared through the context, so an object reached again, for instance
		// via a reference cycle, reuses its recorded result instead of being validated twice.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked before validating so re-entry during validateClass takes the cached branch
			// rather than recursing.
			context.setVisited(this);
			error = validateClass(context,version);
			context.setVisitedDetails(this,error);
		} // if
		return error;
	} // validate(ValidateContext,NMVersion)

	/**
	 * Performs object validation for the invariants valid for this class, in the
	 * current context.
	 *
	 * @param context the validation context.
	 * @param version the NM version.
	 *
	 * @return a ClassTypeValidationError encapsulating the validation errors
	 *    associated with this object, <code>null</code> if no errors are produced.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		// Superclass errors and this class's attribute errors are merged under this class's type
		// id.
		return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
	} // validateClass(ValidateContext,NMVersion)

	/**
	 * Performs object validation for the attribute valid for this class, in the
	 * current context.
	 *
	 * @param context the validation context.
	 * @param version the NM version.
	 *
	 * @return a List of AttributeValidationErrors encapsulating the validation errors
	 * 	  associated with the attributes of this object, <code>null</code> or an empty
	 *    List if no errors are produced.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,Engine.instance._pointId.validate(_pointId,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._minFl.validate(_minFl,_minFlNull,context,version));
		errors = AttributeEngine.add(errors,Engine.instance._maxFl.validate(_maxFl,_maxFlNull,context,version));
		return errors;
	} // validateAttributes(ValidateContext,NMVersion)

	/**
	 * Creates a carbon copy of SpFlightQuery, performing a deep (but
	 * shallow for those members to which this rule applies) copy operation,
	 * taking into account object identity and reference through the context
	 * object supplied as argument.
	 *
	 * @param context the context for the copy sensitive to object identity.
	 *
	 * @return the carbon copy.
	 */
	public SpFlightQuery deepCopy(CopyContext context)
	{
		SpFlightQuery copy = new SpFlightQuery();
		deepCopyAttributes(copy,context);
		return copy;
	} // deepCopy(CopyContext)

	/**
	 * Copies all the attributes of this object.
	 *
	 * @param copy the new object being created.
	 * @param context the context for the copy sensitive to object identity.
	 */
	protected void deepCopyAttributes(SpFlightQuery copy,CopyContext context)
	{
		// Inherited attributes first, then this class's own.
		super.deepCopyAttributes(copy,context);
		copy._pointId = (String) Engine.instance._pointId.deepCopy(_pointId,context);
		// Value and flag are both copied so an unset level stays unset in the copy.
		copy._minFl = _minFl;
		copy._minFlNull = _minFlNull;
		copy._maxFl = _maxFl;
		copy._maxFlNull = _maxFlNull;
	} // deepCopyAttributes(SpFlightQuery,CopyContext)

	/**
	 * Calculates and returns the delta object associated with two ModelObjects.
	 *
	 * @param o the object to compare to this.
	 * @param context to guide the delta calculation.
	 *
	 * @return a delta object for the two ModelObject, or <code>null</code>.
	 * 		  If there is no difference, no delta is produced.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		// Each (this, o) pair is computed once per context; a repeat visit returns whatever was
		// recorded for it.
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null right side gives only a null delta: left FALSE (this exists), right TRUE (o
			// is null).
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ only the type id delta is reported; attributes are not
				// compared.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					SpFlightQuery that = (SpFlightQuery) o;
					List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);
					// A null list means no attribute differs, and delta stays null.
					if (attributeDeltaList!= null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}

			// Only a real delta is recorded; a pair with no difference is marked visited but
			// carries no details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair,delta);
			}
		}
		return delta;
	} // delta(ModelObject,DeltaContext)

	/**
	 * Returns the List of AttributeDeltas between SpFlightQuery and the object
	 * o supplied.
	 *
	 * @param that the SpFlightQuery being compared to.
	 * @param context to guide the delta calculation.
	 *
	 * @return a List with AttributeDeltas. If there are no differences, no List is produced.
	 */
	protected List<AttributeDelta> deltaAttributes(SpFlightQuery that, DeltaContext context)
	{
		// Inherited attribute deltas come first; this class's deltas are appended to the same
		// list.
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		@SuppressWarnings("unchecked")
		ClassDeltaPolicy<SpFlightQuery.Attributes> classPolicy =
			(ClassDeltaPolicy<SpFlightQuery.Attributes>)context.getPolicy(TYPE_ID);
		// With no policy registered under TYPE_ID every attribute is compared with the default
		// algorithm.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,Engine.instance._pointId.delta(_pointId,that._pointId,context));
			// Unset levels are passed as null and set ones boxed, so unset versus set shows up as
			// a delta while the stale int behind the flag is ignored.
			deltas = AttributeEngine.add(deltas,Engine.instance._minFl.delta(_minFlNull ? null : Integer.valueOf(_minFl),that._minFlNull ? null : Integer.valueOf(that._minFl),context));
			deltas = AttributeEngine.add(deltas,Engine.instance._maxFl.delta(_maxFlNull ? null : Integer.valueOf(_maxFl),that._maxFlNull ? null : Integer.valueOf(that._maxFl),context));
		}
		else
		{
			// With a policy only the attributes it lists are compared, each with the algorithm it
			// names; unlisted attributes yield no delta.
			TypeDeltaAlgorithm algorithm;
			if (classPolicy.containsAttribute(Attributes.pointId))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
				deltas = AttributeEngine.add(deltas,Engine.instance._pointId.delta(_pointId,that._pointId,algorithm,context));
			}

			if (classPolicy.containsAttribute(Attributes.minFl))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
				deltas = AttributeEngine.add(deltas,Engine.instance._minFl.delta(_minFlNull ? null : Integer.valueOf(_minFl),that._minFlNull ? null : Integer.valueOf(that._minFl),algorithm,context));
			}

			if (classPolicy.containsAttribute(Attributes.maxFl))
			{
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
				deltas = AttributeEngine.add(deltas,Engine.instance._maxFl.delta(_maxFlNull ? null : Integer.valueOf(_maxFl),that._maxFlNull ? null : Integer.valueOf(that._maxFl),algorithm,context));
			}

		}
		return deltas;
	} // deltaAttributes(SpFlightQuery,DeltaContext)

	/**
	 * Enumeration with the attributes of this class.
	 */
	public enum Attributes implements Versioned
	{
		pointId,
		minFl,
		maxFl;

		/**
		 * Every attribute is supported by every NM version.
		 */
		public boolean isSupportedBy(NMVersion version) { return true; }
	} // Attributes

	/**
	 * Checks if this object (SpFlightQuery) is supported by the NM version supplied as argument.
	 *
	 * @param version the NM version.
	 *
	 * @return <code>true</code> if this object (SpFlightQuery) is supported, otherwise <code>false</code>.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Engine class holding the attribute engines of SpFlightQuery.
	 */
	public static class Engine extends FlightQuery.Engine
	{
		/**
		 * Built once when the class loads; deepEquals, validate, deepCopy and delta all reach the
		 * attribute engines through this instance.
		 */
		public static final Engine instance = new Engine(SpFlightQuery.class,false,false);

		public AttributeEngine<Attributes> _pointId; 

		public AttributeEngine<Attributes> _minFl; 

		public AttributeEngine<Attributes> _maxFl; 

		/**
		 * Constructor.
		 *
		 * @param type the class type.
		 * @param isAbstract flag determining if the object is abstract or at least
		 * 	has to be considered as abstract.
		 * @param isFinal flag determining if the object is final or at least has to be
		 * 	considered as final.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type,isAbstract,isFinal);
		} // Engine(Class<?>,boolean,boolean)

		/**
		 * Method to initialise the attribute engines of this class.
		 */
		protected void initialise()
		{
			// Superclass attribute engines are set up before this class's own.
			super.initialise();
			// One set of affecting contexts is shared by all three attribute engines.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			// pointId is typed through PointIdEngine with empty contextual engine and optionality
			// maps, so the same rules apply in every validation context.
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();			_pointId = new AttributeEngine<Attributes>(Attributes.pointId,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			// minFl and maxFl both use FlightLevelEngine, each with its own empty contextual maps.
			TypeEngine defaultEngine1 = new TypedefTypeEngine(FlightLevelEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();			_minFl = new AttributeEngine<Attributes>(Attributes.minFl,false,defaultEngine1,contextualEngines1,contextualOptionality1,affectingContexts);
			TypeEngine defaultEngine2 = new TypedefTypeEngine(FlightLevelEngine.instance);
			Map<ValidationContext,TypeEngine> contextualEngines2 = new HashMap<ValidationContext,TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality2 = new HashMap<ValidationContext,AttributePresence>();			_maxFl = new AttributeEngine<Attributes>(Attributes.maxFl,false,defaultEngine2,contextualEngines2,contextualOptionality2,affectingContexts);
		} // initialise()

		/**
		 * Creates a fully initialized instance of SpFlightQuery.
		 *
		 * @return The newly created class instance for this class.
		 */
		public SpFlightQuery create()
		{
			return new SpFlightQuery();
		} // create()
	} // Engine
} // SpFlightQuery
