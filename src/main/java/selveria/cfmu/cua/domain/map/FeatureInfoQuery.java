package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The FeatureInfoQuery params.
 */
@SuppressWarnings("unused")
public class FeatureInfoQuery implements ModelClass {


	// serialization version of this class
	private static final long serialVersionUID = 1L;
	
	/**
	 * Type identifier.
	 * The value of the public final static string typeId attribute.
	 */
	public static final String TYPE_ID = "_map_FeatureInfoQuery";

	public String typeId() {
		return TYPE_ID;
	}


    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

	/**
	 * The invoking class is ignored, so every caller gets the same type id.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/** The original query causing this info request
	 */

	private MapQuery _originalQuery;

	/** The start corner of the rectangle in the original map image for which the feature information is requested
	 */

	private ScreenCoordinate _screenRectangleStart;

	/** The end corner of the rectangle in the original map image for which the feature information is requested
	 */

	private ScreenCoordinate _screenRectangleEnd;

	/** Defines the maximum number of features about which information might be
     * returned.
	 */

	private int _maxFeatureCount;
	/**
	 * Starts true so a new instance reports maxFeatureCount as unset rather than as 0; the int
	 * alone cannot tell the two apart.
	 */
	private boolean _maxFeatureCountNull = true;
	/** Configure the original query causing this info request
	 * @param _originalQuery The original query causing this info request
	 */
	public void setOriginalQuery(final MapQuery _originalQuery) {
		this._originalQuery =  _originalQuery;
	}
	/** Access the original query causing this info request
	 * @return The original query causing this info request
	 */
	public MapQuery getOriginalQuery() {
		return _originalQuery;
	}

	/** Configure the start corner of the rectangle in the original map image for which the feature information is requested
	 * @param _screenRectangleStart The start corner of the rectangle in the original map image for which the feature information is requested
	 */
	public void setScreenRectangleStart(final ScreenCoordinate _screenRectangleStart) {
		this._screenRectangleStart =  _screenRectangleStart;
	}
	/** Access the start corner of the rectangle in the original map image for which the feature information is requested
	 * @return The start corner of the rectangle in the original map image for which the feature information is requested
	 */
	public ScreenCoordinate getScreenRectangleStart() {
		return _screenRectangleStart;
	}

	/** Configure the end corner of the rectangle in the original map image for which the feature information is requested
	 * @param _screenRectangleEnd The end corner of the rectangle in the original map image for which the feature information is requested
	 */
	public void setScreenRectangleEnd(final ScreenCoordinate _screenRectangleEnd) {
		this._screenRectangleEnd =  _screenRectangleEnd;
	}
	/** Access the end corner of the rectangle in the original map image for which the feature information is requested
	 * @return The end corner of the rectangle in the original map image for which the feature information is requested
	 */
	public ScreenCoordinate getScreenRectangleEnd() {
		return _screenRectangleEnd;
	}

	/** Configure the maximum number of features about which information might be
     * returned.
	 * @param _maxFeatureCount The  maximum number of features about which information might be
     * returned.
	 */
	public void setMaxFeatureCount(final int _maxFeatureCount) {
		this._maxFeatureCount =  _maxFeatureCount;
        _maxFeatureCountNull = false;
	}
	/** Access the maximum number of features about which information might be
     * returned.
	 * @return The maximum number of features about which information might be
     * returned.
	 */
	public int getMaxFeatureCount() {
		// Reading an unset count throws instead of returning the stale or default int, so callers
		// must check isMaxFeatureCountNull first.
		if(_maxFeatureCountNull)
       		throw new UndefinedPrimitiveFieldException ("maxFeatureCount");
		return _maxFeatureCount;
	}

	/**
	 * Only raises the flag and leaves the old int in place; every reader here consults the flag,
	 * so that value is never exposed.
	 */
	public void setMaxFeatureCountNull() {this._maxFeatureCountNull = true; }
	public boolean isMaxFeatureCountNull() {return _maxFeatureCountNull; }

	/**
	 * A constant code keeps the hashCode contract for any deepEquals result, because objects that
	 * compare equal always share it.
	 */
	@Override
	public int hashCode() {
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		boolean equals = false;
		// Anything that is not a ComplexModelObject is unequal, and deepEquals further requires a
		// FeatureInfoQuery.
		if(o instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject ) o, new EqualsContext(ExchangeModelType.IEM));
		} 
		return equals;
	}

	/**
	 * This is the version used by the overloads that take no version argument.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(final String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(final ModelObject that) {
		return delta(that, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public FeatureInfoQuery copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Compare this object's state with the state of another for equality.
	 * @param that the other object
	 * @param context the equality context
	 * @return <code>true</code> if the objects are identical
	 */
	public boolean deepEquals(final ComplexModelObject that, final EqualsContext context) {
		// 'identity'
		boolean equals = this == that;

		// else check the object class, followed by body attributes
		// and then any standard child objects
		if(!equals && that instanceof FeatureInfoQuery)
		{
			FeatureInfoQuery o = (FeatureInfoQuery ) that;
			// The count compares value and flag together, so two unset counts can match even when
			// their stale ints differ.
			equals = 

			Engine.instance._originalQuery.deepEquals(_originalQuery, o._originalQuery, context) &&
			Engine.instance._screenRectangleStart.deepEquals(_screenRectangleStart, o._screenRectangleStart, context) &&
			Engine.instance._screenRectangleEnd.deepEquals(_screenRectangleEnd, o._screenRectangleEnd, context) &&
			Engine.instance._maxFeatureCount.deepEquals(_maxFeatureCount, _maxFeatureCountNull, o._maxFeatureCount, o._maxFeatureCountNull, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;

		// check for visited objects and return details if visited
		if (context.wasVisited(this)) {
			// A repeat visit reuses the stored result, so shared objects are validated only once
			// per context.
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// add to the list of visited items
			context.setVisited(this);

			error = validateClass(context, version);

			// add my child attribute errors and class errors to visited items
			context.setVisitedDetails(this, error);

		}

		return error;
	}

	/**
	 * Validate this class
	 * @param context the validate context
	 * @return the Validation Error
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// validate version
		if(!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// check the class attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This type has no element-level or contextual errors, so both are passed to the engine as
		// null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;



		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * A null list means every attribute validated without error; each add only grows the list when
	 * an error is returned.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._originalQuery.validate(_originalQuery, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._screenRectangleStart.validate(_screenRectangleStart, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._screenRectangleEnd.validate(_screenRectangleEnd, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._maxFeatureCount.validate(_maxFeatureCount, _maxFeatureCountNull, context, version));

		return errors;
	}

	/**
	 * Create a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public FeatureInfoQuery deepCopy(final CopyContext context) {
		FeatureInfoQuery copy = new FeatureInfoQuery();

		// The copy is built through the engines so the CopyContext can track nested objects during
		// the deep copy.
		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Copy the attributes of this object into theCopy.
	 * @param theCopy the destination
	 * @param context the context for copying.
	 */
	protected void deepCopyAttributes(final FeatureInfoQuery theCopy, final CopyContext context) {

		theCopy._originalQuery = (MapQuery)(Engine.instance._originalQuery.deepCopy(_originalQuery, context));
		theCopy._screenRectangleStart = (ScreenCoordinate)(Engine.instance._screenRectangleStart.deepCopy(_screenRectangleStart, context));
		theCopy._screenRectangleEnd = (ScreenCoordinate)(Engine.instance._screenRectangleEnd.deepCopy(_screenRectangleEnd, context));
		// The primitive and its flag are copied together so an unset count stays unset in the
		// copy.
		theCopy._maxFeatureCount = _maxFeatureCount;
		theCopy._maxFeatureCountNull = _maxFeatureCountNull;
	}

	/**
	 * Generate a delta between this object and another.
	 * @param that the other object
	 * @return a delta derived using this object
	 */
	@Override
	public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
		ClassTypeDelta delta = null;

		// Visits are keyed by the pair of objects, so comparing this object against a different
		// partner is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, that);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// A null partner gives a delta whose null flag goes from false on this side to true on
			// the other, and no attributes are compared.
			if (that == null) {
				// this is a NULL delta
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(that.typeId())) {
				// this is a TypeId delta
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// this is the bodily comparison
				List<AttributeDelta> attributeDeltaList = deltaAttributes((FeatureInfoQuery ) that, context);
				// A null list means no attribute differs, so the delta stays null for equal
				// objects.
				if (attributeDeltaList != null) {
					// there is more than a NULL delta
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a real difference is stored as the visited details for this pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Generate the non-null attribute deltas between this object and another.
	 * @param that the other object
	 * @param context the context for delta generation
	 * @return a list of AttributeDelta objects
	 */
	@SuppressWarnings({"deprecation"})
	protected List<AttributeDelta> deltaAttributes(final FeatureInfoQuery that,
	        final DeltaContext context) {
		List<AttributeDelta> deltas = null;

		ClassDeltaPolicy classPolicy = 
			context.getPolicy(TYPE_ID);

		// With no policy registered for this type, all four attributes are compared using their
		// default algorithms.
		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas, Engine.instance._originalQuery.delta(_originalQuery, that._originalQuery, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._screenRectangleStart.delta(_screenRectangleStart, that._screenRectangleStart, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._screenRectangleEnd.delta(_screenRectangleEnd, that._screenRectangleEnd, context));
			// An unset count is boxed to null, so "unset" and "0" give a delta, and a stale int
			// behind a raised flag is ignored.
			deltas = AttributeEngine.add(deltas, Engine.instance._maxFeatureCount.delta(_maxFeatureCountNull ? null : _maxFeatureCount, that._maxFeatureCountNull ? null : that._maxFeatureCount, context));
		} else {
		// With a policy, only the attributes it names are compared, each with the algorithm the
		// policy gives for it.
		if (classPolicy.containsAttribute(Attributes.originalQuery)) {
			TypeDeltaAlgorithm attributePolicy = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.originalQuery);
			deltas = AttributeEngine.add(deltas, Engine.instance._originalQuery.delta(_originalQuery, that._originalQuery, attributePolicy, context));
		}
		if (classPolicy.containsAttribute(Attributes.screenRectangleStart)) {
			TypeDeltaAlgorithm attributePolicy = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.screenRectangleStart);
			deltas = AttributeEngine.add(deltas, Engine.instance._screenRectangleStart.delta(_screenRectangleStart, that._screenRectangleStart, attributePolicy, context));
		}
		if (classPolicy.containsAttribute(Attributes.screenRectangleEnd)) {
			TypeDeltaAlgorithm attributePolicy = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.screenRectangleEnd);
			deltas = AttributeEngine.add(deltas, Engine.instance._screenRectangleEnd.delta(_screenRectangleEnd, that._screenRectangleEnd, attributePolicy, context));
		}
		if (classPolicy.containsAttribute(Attributes.maxFeatureCount)) {
			TypeDeltaAlgorithm attributePolicy = 
				classPolicy.getTypeDeltaAlgorithm(Attributes.maxFeatureCount);
			deltas = AttributeEngine.add(deltas, Engine.instance._maxFeatureCount.delta(_maxFeatureCountNull ? null : _maxFeatureCount, that._maxFeatureCountNull ? null : that._maxFeatureCount, attributePolicy, context));
		}
		}

		return deltas;
	}
	public enum Attributes implements Versioned {
		originalQuery,
		screenRectangleStart,
		screenRectangleEnd,
		maxFeatureCount;

		/**
		 * Returns true for all versions.
		 */
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}

	/**
	 * Returns true for all versions.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}


	/**
	 * The locator object for FeatureInfoQuery
	 */
	public static class Engine extends ClassEngine {

		/**
		 * This is the single engine shared by all instances; the attribute engines below are null
		 * until initialise assigns them.
		 */
		public static final Engine instance = new Engine(FeatureInfoQuery.class, false, false);

		public AttributeEngine<Attributes> _originalQuery;
		public AttributeEngine<Attributes> _screenRectangleStart;
		public AttributeEngine<Attributes> _screenRectangleEnd;
		public AttributeEngine<Attributes> _maxFeatureCount;


		/**
		 * Constructor that takes all defining parameters.
		 * 
		 * @param type_ the type for which an engine is required.
		 * @param abstract_ is the type an <b>abstract</b> class?
		 * @param final_ is the type a <b>final</b> class?
		 */
		protected Engine(final Class<?> type_, final boolean abstract_, final boolean final_) {
			super((Class) type_, abstract_, final_);
		}

		/**
		 * The base class must be initialised before the attribute engines are built.
		 */
		@Override
		protected void initialise() {
			// need to call super.initialise() to initialise base class
			super.initialise();
			// One set of affecting contexts is shared by all four attributes.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext>
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// ---- originalQuery ---
			TypeEngine defaultEngine = new ClassTypeEngine(MapQuery.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,     TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_originalQuery =
				new AttributeEngine<Attributes>
			(Attributes.originalQuery, true, defaultEngine, contextualEngines, contextualOptionality
					,
					affectingContexts
			);

			// ---- screenRectangleStart ---
			defaultEngine = new ClassTypeEngine(ScreenCoordinate.Engine.instance);
			// Each attribute gets its own fresh maps, so contextual entries added for one
			// attribute never leak into another.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,     TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_screenRectangleStart =
				new AttributeEngine<Attributes>
			(Attributes.screenRectangleStart, true, defaultEngine, contextualEngines, contextualOptionality
					,
					affectingContexts
			);

			// ---- screenRectangleEnd ---
			defaultEngine = new ClassTypeEngine(ScreenCoordinate.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,     TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_screenRectangleEnd =
				new AttributeEngine<Attributes>
			(Attributes.screenRectangleEnd, true, defaultEngine, contextualEngines, contextualOptionality
					,
					affectingContexts
			);

			// ---- maxFeatureCount ---
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,     TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_maxFeatureCount =
				new AttributeEngine<Attributes>
			(Attributes.maxFeatureCount, true, defaultEngine, contextualEngines, contextualOptionality
					,
					affectingContexts
			);
		}

		@Override
		public FeatureInfoQuery create() {
			return new FeatureInfoQuery();
		}

	}


}
