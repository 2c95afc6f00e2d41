/*
 * Holds one band of a vertical route profile: an optional lower and upper flight level, an
 * optional open/closed flag and a CDR category, with generic equality, validation, copying and
 * delta operations built on top. Each primitive attribute is stored together with a boolean "null"
 * flag, because an int or boolean cannot itself be null. The getters throw while that flag is set.
 * The instance methods do no per-attribute work themselves; they delegate each attribute to its
 * AttributeEngine held by the shared Engine.instance singleton. Validation and delta record each
 * visited object (or object pair) in their context, so a repeated visit reuses the stored result
 * instead of recomputing it.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class representing a Vertical Profile Flight Band Element.<br>
 * It is associated with flight levels and it represents an open or closed lateral Route, as specified in
 * the CDR category.
 */
public class VerticalRouteProfileFlightBandElement implements ModelClass {

	private static final long serialVersionUID = 1L;
	
	/** Element ID. */
	public static final String TYPE_ID = "_map_VerticalRouteProfileFlightBandElement";

	/** From Flight Level */
	private int _fromFl;
	/**
	 * Starts true, so a freshly created element reports fromFl as undefined until setFromFl is
	 * called; the same pattern applies to toFl and open below.
	 */
	private boolean _fromFlNull = true;

	/** To Flight Level */
	private int _toFl;
	private boolean _toFlNull = true;

	/** Indicates if the lateral Route is open or closed. */
	private boolean _open;
	private boolean _openNull = true;

	/** Definition of the CDR category. */
	private CdrCategory _cdrCategory;

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Returns the object itself, so delta identity is the Java instance rather than any attribute
	 * value.
	 */
	@Override
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Set From Flight Level.
	 *
	 * @param _fromFl
	 *            From Flight Level
	 */
	public void setFromFl(final int _fromFl) {
		this._fromFl = _fromFl;
		// Clearing the flag is what makes the value visible; without it getFromFl would still
		// throw after a set.
		this._fromFlNull = false;
	}
	
	/**
	 * From Flight Level.
	 *
	 * @return From Flight Level
	 */
	public int getFromFl() {
		// Reading an unset level fails loudly instead of returning the default 0, which could be
		// mistaken for a real flight level.
		if (_fromFlNull) throw new UndefinedPrimitiveFieldException("fromFl");
		return _fromFl;
	}
	
	/**
	 * Set From Flight Level to null.
	 */
	public void setFromFlNull() {
		// Only the flag changes; the previous int stays in the field and is still copied by
		// deepCopyAttributes, but delta treats the attribute as null.
		this._fromFlNull = true;
	}

	/**
	 * Is From Flight Level null?
	 *
	 * @return True if From Flight Level is null
	 */
	public boolean isFromFlNull() {
		return _fromFlNull;
	}
	
	/**
	 * Set To Flight Level.
	 *
	 * @param _toFl
	 *            To Flight Level
	 */
	public void setToFl(final int _toFl) {
		this._toFl = _toFl;
		this._toFlNull = false;
	}
	
	/**
	 * To Flight Level.
	 *
	 * @return To Flight Level
	 */
	public int getToFl() {
		if (_toFlNull) throw new UndefinedPrimitiveFieldException("toFl");
		return _toFl;
	}

	/**
	 * Set To Flight Level to null.
	 */
	public void setToFlNull() {
		this._toFlNull = true;
	}

	/**
	 * Is To Flight Level null?
	 *
	 * @return True if To Flight Level is null
	 */
	public boolean isToFlNull() {
		return _toFlNull;
	}
	
	/**
	 * Set It indicates if the lateral Route is open or closed.
	 *
	 * @param _open
	 *            It indicates if the lateral Route is open or closed
	 */
	public void setOpen(final boolean _open) {
		this._open = _open;
		this._openNull = false;
	}

	/**
	 * It indicates if the lateral Route is open or closed.
	 *
	 * @return It indicates if the lateral Route is open or closed
	 */
	public boolean getOpen() {
		if (_openNull) throw new UndefinedPrimitiveFieldException("open");
		return _open;
	}

	/**
	 * Set It indicates if the lateral Route is open or closed to null.
	 */
	public void setOpenNull() {
		this._openNull = true;
	}

	/**
	 * Is It indicates if the lateral Route is open or closed null?
	 *
	 * @return True if It indicates if the lateral Route is open or closed is null
	 */
	public boolean isOpenNull() {
		return _openNull;
	}
	
	/**
	 * Set Definition of the CDR category.
	 *
	 * @param _cdrCategory
	 *            The CDR category
	 */
	public void setCdrCategory(final CdrCategory _cdrCategory) {
		// A reference attribute, so null itself means "unset" and no separate flag is kept.
		this._cdrCategory = _cdrCategory;
	}

	/**
	 * Definition of the CDR category.
	 *
	 * @return The CDR category
	 */
	public CdrCategory getCdrCategory() {
		return _cdrCategory;
	}
	
	@Override
	public int hashCode() {
		// Always 0, so equal objects always share a hash even though equality is a deep field
		// comparison on mutable fields.
		final int code = 0;

		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Objects that are not ComplexModelObject are never equal; everything else goes to
		// deepEquals with a fresh IEM context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/** Current NM version. */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(final String role) {
		// Uses the class's fixed current version whenever the caller supplies none.
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
		// Builds a default IEM context carrying the caller's role, then validates through the
		// visited-tracking overload.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(final ModelObject o) {
		// Convenience form that starts a new IEM delta context, so no visited pairs carry over
		// from earlier calls.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public VerticalRouteProfileFlightBandElement copy() {
		// A new CopyContext per call means every copy starts with fresh copy state.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Attribute names and versions.
	 */
	public enum Attributes implements Versioned {
		fromFl, toFl, open, cdrCategory;

		@Override
		public boolean isSupportedBy(final NMVersion version) {
			// No attribute is version-restricted, so policies and validation never exclude one by
			// version.
			return true;
		}
	}
	
	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// Identity short-circuits the comparison; any object that is neither this instance nor a
		// VerticalRouteProfileFlightBandElement is unequal.
		boolean equals = (this == o);
		if (!equals && o instanceof VerticalRouteProfileFlightBandElement) {
			final VerticalRouteProfileFlightBandElement that = (VerticalRouteProfileFlightBandElement) o;

			// Each primitive is passed with its null flag so the engine can treat two unset values
			// as equal regardless of stale contents; evaluation stops at the first differing
			// attribute.
			equals = Engine.instance._fromFl.deepEquals(_fromFl, _fromFlNull, that._fromFl, that._fromFlNull, context)
					&& Engine.instance._toFl.deepEquals(_toFl, _toFlNull, that._toFl, that._toFlNull, context)
					&& Engine.instance._open.deepEquals(_open, _openNull, that._open, that._openNull, context)
					&& Engine.instance._cdrCategory.deepEquals(_cdrCategory, that._cdrCategory, context);
		}
		return equals;
	}
	
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// A second visit within the same context returns the stored result, which keeps repeated
		// validation of shared objects from redoing work.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking as visited before validating means any re-entry during validateClass takes
			// the branch above rather than recursing again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy is always true in this class, so this error object is only created by an
		// overriding subclass.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// The list stays null when no attribute reports an error.
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		// Combines the optional version error and attribute errors under this type id; this class
		// supplies no element-level or extra validation errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Validate attributes.
	 *
	 * @param context
	 *            Validation context
	 * @param version
	 *            NM version
	 * @return List of attribute validation errors
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,
			final NMVersion version) {
		// Starts null; AttributeEngine.add receives each attribute's result in turn and its return
		// value replaces the list.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._fromFl.validate(_fromFl, _fromFlNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._toFl.validate(_toFl, _toFlNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._open.validate(_open, _openNull, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._cdrCategory.validate(_cdrCategory, context, version));
		return errors;
	}
	
	@Override
	public VerticalRouteProfileFlightBandElement deepCopy(final CopyContext context) {
		final VerticalRouteProfileFlightBandElement copy = new VerticalRouteProfileFlightBandElement();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(final VerticalRouteProfileFlightBandElement copy, final CopyContext context) {
		// Raw values are copied even when flagged null, so a copy keeps the same hidden value as
		// the source.
		copy._fromFl = this._fromFl;
		copy._fromFlNull = this._fromFlNull;
		copy._toFl = this._toFl;
		copy._toFlNull = this._toFlNull;
		copy._open = this._open;
		copy._openNull = this._openNull;
		// The category goes through its attribute engine rather than a direct assignment, sharing
		// the same CopyContext.
		copy._cdrCategory = (CdrCategory) Engine.instance._cdrCategory.deepCopy(this._cdrCategory, context);
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// Keyed on the (this, o) pair so the same comparison within one context is answered from
		// its stored result.
		final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Comparing against null yields only a null delta, left FALSE and right TRUE, with no
			// attribute detail.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast follows the matching type id check above.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((VerticalRouteProfileFlightBandElement) o,
						context);
				// A null list means no attribute differed; delta stays null and the method returns
				// null for "no difference".
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored as visited details; equal pairs are just marked
			// visited.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(final VerticalRouteProfileFlightBandElement that,
			final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no policy registered for TYPE_ID, all four attributes are compared with the
		// engines' default algorithm.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Null flags become boxed nulls here, so a stale stored value never counts: for
			// example this fromFl set to 100 and that fromFl unset compares 100 against null.
			deltas = AttributeEngine.add(deltas, Engine.instance._fromFl.delta(_fromFlNull ? null : _fromFl,
					that._fromFlNull ? null : that._fromFl, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._toFl.delta(_toFlNull ? null : _toFl,
					that._toFlNull ? null : that._toFl, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._open.delta(_openNull ? null : _open,
					that._openNull ? null : that._open, context));
			deltas = AttributeEngine.add(deltas,
					Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, context));
		} else {
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy gives for it; unlisted attributes never appear in the result.
			if (classPolicy.containsAttribute(Attributes.fromFl)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromFl);
				deltas = AttributeEngine.add(deltas, Engine.instance._fromFl.delta(_fromFlNull ? null : _fromFl,
						that._fromFlNull ? null : that._fromFl, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.toFl)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toFl);
				deltas = AttributeEngine.add(deltas, Engine.instance._toFl.delta(_toFlNull ? null : _toFl,
						that._toFlNull ? null : that._toFl, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.open)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.open);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._open.delta(_openNull ? null : _open, that._openNull ? null : that._open,
								algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.cdrCategory)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrCategory);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, algorithm, context));
			}
		}
		return deltas;
	}
	
	/**
	 * Engine for this class.
	 */
	public static class Engine extends ClassEngine {
		/** Unique instance. */
		public static final Engine instance = new Engine(VerticalRouteProfileFlightBandElement.class, false, false);

		/** From Flight Level */
		public AttributeEngine<Attributes> _fromFl;

		/** To Flight Level */
		public AttributeEngine<Attributes> _toFl;

		/** Indicates if the lateral Route is open or closed. */
		public AttributeEngine<Attributes> _open;

		/** Definition of the CDR category. */
		public AttributeEngine<Attributes> _cdrCategory;

		/**
		 * Protected so the class's own singleton is the normal entry point; subclasses can still
		 * pass their own type and flags.
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise() {
			// The attribute engines are assigned here, not in a constructor, so Engine.instance
			// fields are null until initialise has run.
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

			// The affecting contexts set is shared by all attributes
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Each attribute gets its own default engine and its own empty contextual maps; only
			// the affecting-context set is reused across all four.
			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_fromFl = new AttributeEngine<Attributes>(Attributes.fromFl, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_toFl = new AttributeEngine<Attributes>(Attributes.toFl, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_open = new AttributeEngine<Attributes>(Attributes.open, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);

			// The category's values are handled through the CdrCategory engine singleton wrapped
			// as an enum type engine.
			defaultEngine = new EnumTypeEngine(CdrCategory.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_cdrCategory = new AttributeEngine<Attributes>(Attributes.cdrCategory, true, defaultEngine, contextualEngines,
					contextualOptionality, affectingContexts);
		}

		/**
		 * Create a new instance.
		 * 
		 * @return New instance
		 */
		@Override
		public VerticalRouteProfileFlightBandElement create() {
			// The new instance has every null flag set and a null category, the same state as the
			// public constructor gives.
			return new VerticalRouteProfileFlightBandElement();
		}
	}
}
