package selveria.cfmu.cua.domain.flight.shared;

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
 * A location in a text, expressed in terms of line and column.
 */
public class TextLocation implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * Runtime type constant
	 */
	public static final String TYPE_ID = "_flight_shared_TextLocation";

	/**
	 * column <br>
	 * A column within the line of the text.
	 */
	private int _column;
	/**
	 * Starts true, so a new instance has no column even though _column already holds 0; only
	 * setColumn clears it.
	 */
	private boolean _columnNull = true;

	/**
	 * line <br>
	 * A numbered row within the text.
	 */
	private int _line;
	private boolean _lineNull = true;

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Set <i>column</i>.
	 * 
	 * @param _column
	 *            Value to set.
	 */
	public void setColumn(int _column) {
		this._column = _column;
		// Any int, including 0 or a negative number, counts as a set value once this flag is
		// cleared.
		_columnNull = false;
	}

	/**
	 * Return <i>column</i>.
	 */
	public int getColumn() {
		// Throwing keeps an unset column from being read as 0, which is also a storable value.
		if (_columnNull) {
			throw new UndefinedPrimitiveFieldException("column");
		}
		return _column;
	}

	/**
	 * Set <i>column</i> to <code>null</code>.
	 */
	public void setColumnNull() {
		// Only the flag changes. The old number stays in _column and is still copied by
		// deepCopyAttributes, but delta passes it on as null.
		_columnNull = true;
	}

	/**
	 * Determine and return whether <i>column</i> is <code>null</code> or not.
	 */
	public boolean isColumnNull() {
		return _columnNull;
	}

	/**
	 * Set <i>line</i>.
	 * 
	 * @param _line
	 *            Value to set.
	 */
	public void setLine(int _line) {
		this._line = _line;
		_lineNull = false;
	}

	/**
	 * Return <i>line</i>.
	 */
	public int getLine() {
		if (_lineNull) {
			throw new UndefinedPrimitiveFieldException("line");
		}
		return _line;
	}

	/**
	 * Set <i>line</i> to <code>null</code>.
	 */
	public void setLineNull() {
		_lineNull = true;
	}

	/**
	 * Determine and return whether <i>line</i> is <code>null</code> or not.
	 */
	public boolean isLineNull() {
		return _lineNull;
	}

	/**
	 * Return a constant hashcode
	 * 
	 * @return the hashcode
	 */
	public int hashCode() {
		// Every instance returns 0, so the hash cannot fall out of step with the deep equals when
		// setters change fields on an object already held in a hash-based collection. All
		// instances then share one bucket.
		int code = 0;

		return code;
	}

	/**
	 * Compares with another complex model object using a deep comparison
	 * 
	 * @param o
	 *            the object to compare
	 * 
	 * @return if the current object is equals to the o one
	 */
	public final boolean equals(Object o) {

		// Any other ComplexModelObject is passed on, but deepEquals is true only for the same
		// instance or another TextLocation whose attributes match. A null argument fails
		// instanceof and gives false.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}

	// Default version used when none is specified
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Validate the structure with the specified role - the default version is the current version
	 * 
	 * @param role
	 *            the role name
	 * 
	 * @return the validation error objects
	 */
	public final ClassTypeValidationError validate(String role) {
		// The role-only form validates against version 24.0.0.
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate the structure with the specified role against the specified version
	 * 
	 * @param role
	 *            the role name
	 * @param version
	 *            the NM version
	 * 
	 * @return the validation error objects
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	/**
	 * Validate the structure within the specified context - the default version is the current version
	 * 
	 * @param context
	 *            ValidateContext used for validation
	 * 
	 * @return the validation error objects
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return this.validate(context, CURRENT_VERSION);
	}

	/**
	 * Compare two instances of this structure by comparing each attribute
	 * 
	 * @param o
	 *            the object to compare
	 * 
	 * @return the <code>ClassTypeDelta</code>
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Creates a deep copy of the object
	 * 
	 * @return a new <code>TextLocation</code>
	 */
	public TextLocation copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		boolean equals = (this == o);

		if (!equals && (o instanceof TextLocation)) {
			TextLocation that = (TextLocation) o;

			// Each value goes with its null flag, so an unset field is not compared by its
			// leftover number. The && skips the line check once the columns differ.
			equals = (Engine.instance._column.deepEquals(this._column, this._columnNull, that._column,
					that._columnNull, context))
					&& (Engine.instance._line.deepEquals(this._line, this._lineNull, that._line, that._lineNull,
							context));
		}

		return equals;
	}

	/**
	 * Validates this instance based on the current context
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		// Within one context each instance is validated once. Later visits reuse the stored
		// result, which may be null when there were no errors.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked visited before validateClass runs, so a path that reaches this object again
			// during the same validation does not recurse.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Validates this instance
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// isSupportedBy below returns true for every version, so unless a subclass overrides it
		// this error stays null.
		if (!this.isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

		// This class reports no element errors or keyed errors, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Creates attribute validation errors
	 * 
	 * @param context
	 *            the validation context
	 * @return error objects resulting from the validation
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts null and stays null if neither attribute reports an error.
		List<AttributeValidationError> errors = null;

		// Validate each attribute through its engine
		errors = AttributeEngine.add(errors, Engine.instance._column.validate(_column, _columnNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._line.validate(_line, _lineNull, context, version));

		return errors;
	}

	/**
	 * Create a deep copy of this instance
	 * 
	 * @param context
	 *            CopyContext used for deep copying
	 * 
	 * @return the copy as TextLocation
	 */
	public TextLocation deepCopy(CopyContext context) {
		TextLocation copy = new TextLocation();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Copies the attributes of this instance
	 * 
	 * @param copy
	 *            as TextLocation
	 * @param context
	 *            CopyContext used for deep copying
	 */
	protected void deepCopyAttributes(TextLocation copy, CopyContext context) {

		// Plain assignment is enough for ints. The null flags must be copied with the values, or
		// the copy would report a field as set or unset differently from the source.
		copy._column = _column;
		copy._columnNull = _columnNull;
		copy._line = _line;
		copy._lineNull = _lineNull;

	}

	/**
	 * Processes a ModelObject/DeltaPolicy pair, return the delta between this TextLocation and a ModelObject
	 * 
	 * @param target
	 *            is the object to delta against
	 * @param context
	 *            containing the visited set and the used DeltaPolicy(ies)
	 * 
	 * @return a ClassTypeDelta holding the delta
	 */
	public ClassTypeDelta delta(ModelObject target, DeltaContext context) {

		ClassTypeDelta delta = null;

		// The pair is the visited key, so comparing this object against a different target is
		// tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, target);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {

			// Set before comparing, so a re-entrant visit of the same pair returns early.
			context.setVisited(identityPair);

			// Left FALSE and right TRUE record that this side is present and the target is null.
			if (target == null) {
				// Target is absent
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(target.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(target.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast relies on the matching type id checked above.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TextLocation) target, context);
				// A null list means no attribute differs, so the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a difference that was found is stored as the pair's details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Runs delta processing on each attribute
	 * 
	 * @param that
	 *            the <code>TextLocation</code>, against which to delta
	 * @param context
	 *            containing the DeltaPolicy(ies)
	 * 
	 * @return the attribute deltas
	 */
	protected List<AttributeDelta> deltaAttributes(TextLocation that, DeltaContext context) {

		List<AttributeDelta> deltas = null;
		// With no policy registered for TYPE_ID, every attribute is compared with its default
		// algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Default delta policy, supply each attribute with its
			// default delta policy.
			deltas = AttributeEngine
					.add(deltas, Engine.instance._column.delta(_columnNull ? null : _column,
							that._columnNull ? null : that._column, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._line.delta(_lineNull ? null : _line,
					that._lineNull ? null : that._line, context));

		} else {
			// With a class policy, only the attributes it lists are compared. A policy listing
			// neither yields no deltas and a null result.
			if (classPolicy.containsAttribute(Attributes.column)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.column);
				deltas = AttributeEngine.add(deltas, Engine.instance._column.delta(_columnNull ? null : _column,
						that._columnNull ? null : that._column, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.line)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.line);
				deltas = AttributeEngine.add(deltas, Engine.instance._line.delta(_lineNull ? null : _line,
						that._lineNull ? null : that._line, algorithm, context));
			}
		}

		return deltas;
	}

	// The attributes for this ModelClass
	public static enum Attributes implements Versioned {

		/**
		 * These constants are the keys a ClassDeltaPolicy uses to select attributes, so renaming
		 * one changes which policy entries match.
		 */
		column, line;

		public boolean isSupportedBy(NMVersion version) {

			return true;

		}
	}

	// Supported by every version
	public boolean isSupportedBy(NMVersion version) {

		// Returning true for all versions keeps validateClass from setting an unsupported-version
		// error.
		return true;

	}

	/**
	 * Auxiliary <code>ClassEngine</code> class for <code>TextLocation</code>.
	 */
	static public class Engine extends ClassEngine {

		/**
		 * Singleton instance of this engine
		 */
		static public final Engine instance = new Engine(TextLocation.class, false, false);

		/**
		 * <code>AttributeEngine</code> for the <i>column</i> attribute.
		 */
		public AttributeEngine<Attributes> _column;

		/**
		 * <code>AttributeEngine</code> for the <i>line</i> attribute.
		 */
		public AttributeEngine<Attributes> _line;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {

			// Base initialisation runs before the attribute engines are built.
			super.initialise();

			// Contexts affecting the attributes, shared by all attribute engines
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// AttributeEngine for column
			{
				// TypeEngine for column
				TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);

				// Map of contextual type engines
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

				// Map of contextual presences
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				// Create the AttributeEngine for column
				_column = new AttributeEngine<Attributes>(Attributes.column, true, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}

			// AttributeEngine for line
			{
				// TypeEngine for line
				TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);

				// Map of contextual type engines
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

				// Map of contextual presences
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				// Create the AttributeEngine for line
				_line = new AttributeEngine<Attributes>(Attributes.line, true, defaultEngine, contextualEngines,
						contextualOptionality, affectingContexts);
			}
		}

		/**
		 * @return a new <code>TextLocation</code> instance
		 */
		public TextLocation create() {
			// Both fields of the new instance are unset, so getColumn and getLine throw until they
			// are set.
			return new TextLocation();
		}

	}

}
