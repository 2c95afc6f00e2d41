/*
 * Holds a query record with a dataset, an optional date, arrays of air navigation unit ids and
 * measure ids, and an optional active-only flag, and implements deep equality, validation, deep
 * copy and structural delta for it. Each of these operations walks the five fields in the same
 * order and hands each field to the matching AttributeEngine held by the shared Engine.instance.
 * Adding a field therefore means changing the field, the Attributes enum, Engine.initialise and
 * each of those walks. The two primitive fields each carry a companion null flag that starts true;
 * their getters throw while the flag is set, and equality, copy and delta read the flag alongside
 * the value. Validation and delta record each visited object or object pair in their context, so
 * shared or cyclic references are processed once.
 */
package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.common.iem.DatasetIdentification;
import selveria.cfmu.common.iem.DateTimeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MCDM data query on Air Navigation Units and MCDM measures.
 */

@SuppressWarnings({"UnusedDeclaration"})
public class MCDMDataQuery
	implements ModelClass
{

	private static final long serialVersionUID = 1L;

	// Identifier returned by typeId(). deltaAttributes uses it as the key for a per-class delta
	// policy, and delta compares it with the other object's typeId() to decide whether attributes
	// can be compared at all.
	public static final String TYPE_ID = "mcdm_MCDMDataQuery";

	public String typeId()
	{
		return TYPE_ID;
	}

	// The delta identity is the object itself, not any of its field values.
	public Object deltaId()
	{
		return this;
	}

	// The invoking class is ignored; every caller gets TYPE_ID.
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Dataset to which the query applies
	 */
	private DatasetIdentification _dataset;

	public void setDataset(DatasetIdentification p)	{ _dataset = p; }

	public DatasetIdentification getDataset()
	{
		return _dataset;
	}

	/**
	 * Date of the query; undefined until set
	 */
	private long _date;

	// Starts true, so a newly built query has no date until setDate is called; while the flag is
	// set, getDate throws and delta passes null instead of _date.
	private boolean _dateNull = true;

	public void setDate(long p)
	{
		_date = p;
		_dateNull = false;
	}

	public long getDate()
	{
		if (_dateNull)
			throw new UndefinedPrimitiveFieldException("date");
		return _date;
	}
	
	// Only raises the flag; the previous _date value stays in the field, hidden by getDate and
	// delta but still carried over by deepCopy.
	public void setDateNull()	{ _dateNull = true; }
	public boolean isDateNull()	{ return _dateNull; }

	/**
	 * List of Air Navigation Units to be considered for MCDM query
	 */
	private String[] _anuIds;

	public void setAnuIds(String[] p)	{ _anuIds = p; }
	public String[] getAnuIds()
	{
		return _anuIds;
	}

	/**
	 * List of MCDM Measure Ids to be included in MCDM query
	 */
	private MCDMMeasureId[] _measureIds;

	public void setMeasureIds(MCDMMeasureId[] p)	{ _measureIds = p; }
	public MCDMMeasureId[] getMeasureIds()
	{
		return _measureIds;
	}

	/**
	 * Flag for requesting only active MCDM Measures.
	 */
	private boolean _activeMeasureOnly;

	// Same pattern as _dateNull: true until setActiveMeasureOnly is called, and
	// getActiveMeasureOnly throws while it is set.
	private boolean _activeMeasureOnlyNull = true;

	public void setActiveMeasureOnly(boolean p)
	{
		_activeMeasureOnly = p;
		_activeMeasureOnlyNull = false;
	}

	public boolean getActiveMeasureOnly()
	{
		if (_activeMeasureOnlyNull)
			throw new UndefinedPrimitiveFieldException("activeMeasureOnly");
		return _activeMeasureOnly;
	}
	
	// Marks the flag undefined without clearing _activeMeasureOnly.
	public void setActiveMeasureOnlyNull()	{ _activeMeasureOnlyNull = true; }
	public boolean isActiveMeasureOnlyNull()	{ return _activeMeasureOnlyNull; }

	/**
	 * hash code
	 *
	 * @return hash code
	 */

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which stays consistent with the field-by-field equals below
		// because equal objects can never get different codes.
		int code = 0;

		return code;

	}

	/**
	 * Deep equality using an IEM EqualsContext.
	 *
	 * @param o the object to compare with
	 *
	 * @return true if equal
	 */

	@Override
	public final boolean equals(Object o)
	{
		// Objects that are not ComplexModelObject are never equal; others go through deepEquals
		// with a fresh IEM context, so each plain equals call starts with no visited state.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

    // Version assumed by the validate overloads that take no explicit version.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    // Each shorter overload fills in a default and delegates, ending at validate(ValidateContext,
    // NMVersion).
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM validate context from the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

    @Override
    public MCDMDataQuery copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	// ----------------------------------------
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits to true; otherwise only another MCDMDataQuery can match, and the
		// && chain stops at the first differing attribute in dataset, date, anuIds, measureIds,
		// activeMeasureOnly order.
		boolean equals = (this == o);
		if (!equals && o instanceof MCDMDataQuery)
		{
			MCDMDataQuery that = (MCDMDataQuery)o;

			// Primitive attributes hand over their value and null flag together, so the attribute
			// engine sees whether each side is defined.
			equals = Engine.instance._dataset.deepEquals(_dataset, that._dataset, context)
				&& Engine.instance._date.deepEquals(_date, _dateNull, that._date, that._dateNull, context)
				&& Engine.instance._anuIds.deepEquals(_anuIds, that._anuIds, context)
				&& Engine.instance._measureIds.deepEquals(_measureIds, that._measureIds, context)
				&& Engine.instance._activeMeasureOnly.deepEquals(_activeMeasureOnly, _activeMeasureOnlyNull, that._activeMeasureOnly, that._activeMeasureOnlyNull, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// A context that already saw this object returns the stored result instead of validating
		// again, which stops repeated work through shared or cyclic references.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validateClass runs, so a reference back to this object reached
			// during attribute validation takes the cached branch rather than recursing.
			context.setVisited(this);

			error = validateClass(context, version);
			// The result is stored whether or not it is null, so later visits in the same context
			// reuse it.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch only matters
        // if a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
		// Attribute errors are gathered even when the version is unsupported, and
		// ClassTypeEngine.add combines them with the class-level error under this type id.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class supplies no element-level or extra validation errors, so both remaining
		// inputs are null.
		Map<String, List<ValidationError>> validationErrorsStr = null;
		String[] emElementErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
			validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// The list starts null and each AttributeEngine.add call returns the list to carry forward
		// with that attribute's result added; the order matches the Attributes enum.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._dataset.validate(_dataset, context, version));

		// The date goes in as value plus null flag, so an undefined date reaches its engine as
		// undefined rather than as a stale number.
		errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, _dateNull, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._anuIds.validate(_anuIds, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._measureIds.validate(_measureIds, context, version));

		errors = AttributeEngine.add(errors, Engine.instance._activeMeasureOnly.validate(_activeMeasureOnly, _activeMeasureOnlyNull, context, version));

		return errors;
	}


	// ----------------------------------------
	@Override
	public MCDMDataQuery deepCopy(CopyContext context)
	{
		// The copy starts from the no-argument constructor, so its null flags begin true until
		// deepCopyAttributes overwrites them.
		MCDMDataQuery copy = new MCDMDataQuery();

		deepCopyAttributes(copy, context);
		return copy;
	}

	// ----------------------------------------
	protected void deepCopyAttributes(MCDMDataQuery copy, CopyContext context)
	{
		copy._dataset = (DatasetIdentification)Engine.instance._dataset.deepCopy(_dataset, context);

		// Primitives are copied together with their null flags so an undefined value stays
		// undefined in the copy; reference fields go through their attribute engines with the same
		// context.
		copy._date = _date;
		copy._dateNull = _dateNull;

		copy._anuIds = (String[])Engine.instance._anuIds.deepCopy(_anuIds, context);

		copy._measureIds = (MCDMMeasureId[])Engine.instance._measureIds.deepCopy(_measureIds, context);

		copy._activeMeasureOnly = _activeMeasureOnly;
		copy._activeMeasureOnlyNull = _activeMeasureOnlyNull;

	}


	// ----------------------------------------
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// Visited state is keyed on the (this, o) pair, so the same object compared against
		// different partners is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null partner yields a delta whose null component records FALSE on the left and
			// TRUE on the right; no attributes are compared.
			if (o == null)
			{
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// When type ids differ, only the two type ids are reported and attributes are not
				// compared.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			}
			else
			{
				// Matching type ids are what the cast relies on; a null attribute list means no
				// attribute differs, in which case delta stays null and null is returned.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMDataQuery) o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored, so a pair with no difference is marked visited but
			// has no stored details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	// ----------------------------------------
	protected List<AttributeDelta> deltaAttributes(MCDMDataQuery that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// Without a class policy for TYPE_ID, every attribute is compared with its default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy names, and the rest are skipped.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, context));


			// An undefined date is passed as null and a defined one is boxed to Long, so a change
			// between set and unset shows as a value against null; for example, this date 5 and
			// that date undefined gives delta(5, null).
			deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_dateNull ? null : _date, that._dateNull ? null : that._date, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._anuIds.delta(_anuIds, that._anuIds, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(_measureIds, that._measureIds, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._activeMeasureOnly.delta(_activeMeasureOnlyNull ? null : _activeMeasureOnly, that._activeMeasureOnlyNull ? null : that._activeMeasureOnly, context));

		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.dataset))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataset);
				deltas = AttributeEngine.add(deltas, Engine.instance._dataset.delta(_dataset, that._dataset, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.date))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
				deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_dateNull ? null : _date, that._dateNull ? null : that._date, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.anuIds))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
				deltas = AttributeEngine.add(deltas, Engine.instance._anuIds.delta(_anuIds, that._anuIds, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.measureIds))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.measureIds);
				deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(_measureIds, that._measureIds, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.activeMeasureOnly))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activeMeasureOnly);
				deltas = AttributeEngine.add(deltas, Engine.instance._activeMeasureOnly.delta(_activeMeasureOnlyNull ? null : _activeMeasureOnly, that._activeMeasureOnlyNull ? null : that._activeMeasureOnly, algorithm, context));
			}

		}

		return deltas;
	}


	/**
	 * the class attributes
	 */
	public static enum Attributes
		implements Versioned {
		/**
		 * Constant names serve as keys into a ClassDeltaPolicy and as the attribute each
		 * AttributeEngine is built for.
		 */
		dataset, date, anuIds, measureIds, activeMeasureOnly;

        /**
         * Every attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    // Supports every version; validateClass consults this before validating attributes.
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // Per-class metadata with one AttributeEngine per field, each wrapping the type engine used to
    // compare, copy, validate and diff that field; every instance method of MCDMDataQuery reaches
    // them through Engine.instance.
    static public class Engine
		extends ClassEngine
	{

		/**
		 * These stay null until initialise runs; they are assigned there, not in the constructor.
		 */
		public AttributeEngine<Attributes> _dataset;
		public AttributeEngine<Attributes> _date;
		public AttributeEngine<Attributes> _anuIds;
		public AttributeEngine<Attributes> _measureIds;
		public AttributeEngine<Attributes> _activeMeasureOnly;

		// ----------------------------------------
		@SuppressWarnings({"unchecked"})
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		// ----------------------------------------
		@Override
		@SuppressWarnings({"unchecked"})
		protected void initialise()
		{
			super.initialise();

			// One set of affecting contexts is shared by all five attribute engines, while each
			// attribute gets its own empty contextual-engine and optionality maps.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


			// The dataset is a nested class value, handled through the DatasetIdentification
			// engine.
			defaultEngine = new ClassTypeEngine(DatasetIdentification.Engine.instance);

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_dataset = new AttributeEngine<Attributes>(Attributes.dataset, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);



			// The date uses the DateTimeEngine typedef rather than a plain long type.
			defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_date = new AttributeEngine<Attributes>(Attributes.date, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);



			// Array of air navigation unit ids, each element handled by the
			// AirNavigationUnitIdEngine typedef.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirNavigationUnitIdEngine.instance));

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_anuIds = new AttributeEngine<Attributes>(Attributes.anuIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);



			// Array of MCDMMeasureId objects, each element handled by that class's own engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMMeasureId.Engine.instance));

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_measureIds = new AttributeEngine<Attributes>(Attributes.measureIds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);



			// Plain boolean type for the active-only flag.
			defaultEngine = new BooleanTypeEngine();

			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_activeMeasureOnly = new AttributeEngine<Attributes>(Attributes.activeMeasureOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}


		@Override
		public MCDMDataQuery create()
		{
			// Builds an empty query with both primitive fields undefined.
			return new MCDMDataQuery();
		}

		/**
		 * Single shared engine for the class; every attribute engine lookup in MCDMDataQuery goes
		 * through this instance.
		 */
		public final static Engine instance = new Engine(MCDMDataQuery.class, false, false);
	}

}
