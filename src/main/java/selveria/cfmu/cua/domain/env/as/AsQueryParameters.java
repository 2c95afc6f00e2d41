/*
 * Holds the filter criteria for an AS query on top of QueryParameters and gives them deep
 * equality, validation, deep copy and delta computation. The criteria are string patterns, arrays
 * of enum type values, three boolean flags, a NAS id and an AUP category. Each operation first
 * runs the superclass version. It then walks the same field list in declaration order and hands
 * each field to its matching AttributeEngine, read from the singleton Engine.instance that
 * initialise fills in. Each primitive boolean is paired with a ...Null flag that starts true, so
 * the flag, not the stored value, says whether that criterion is set. Validation and delta mark
 * objects as visited in their context before working, and read back stored results on later
 * visits.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AreaType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.FrequencyIndicator;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AsQueryParameters extends QueryParameters {
	/**
	 * Returns the same constant for every instance. delta compares this value with the other
	 * object's typeId to decide whether attribute-by-attribute comparison is possible.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass. Any other invoker
	 * class falls through to the superclass lookup, so a caller outside this pair gets whatever
	 * QueryParameters decides.
	 */
	public String typeId(Class<?> invokerClass) {
		if ((invokerClass == AsQueryParameters.class)
				|| (invokerClass == AsQueryParameters.class.getSuperclass())) {
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}
	private static final long serialVersionUID = 1L;

	/**
	 * The type id of the AS query parameters.
	 */
	public final static String TYPE_ID = "_env_as_AsQueryParameters";

	/**
	 * The object-typed criteria start null. Setters store whatever they are given, null included,
	 * and the engines receive it unchanged.
	 */
	private String _idPattern;
	private String _asIndicatorPattern;
	private String _locationIndicatorPattern;
	private boolean _onlyAutoDstFlagged;
	/**
	 * True means the criterion is unset. Only setOnlyAutoDstFlagged clears it, and
	 * getOnlyAutoDstFlagged throws while it is true.
	 */
	private boolean _onlyAutoDstFlaggedNull = true;
	private AirspaceType[] _asTypePattern;
	private SectorType[] _sectorTypePattern;
	private RsaType[] _rsaTypePattern;
	private AreaType[] _areaTypePattern;
	private AuaType[] _auaTypePattern;
	private IrType[] _irTypePattern;
	private String _namePat;
	private boolean _isIgnoredInGeometry;
	/**
	 * Same tri-state scheme as _onlyAutoDstFlaggedNull: starts unset, cleared only by
	 * setIsIgnoredInGeometry.
	 */
	private boolean _isIgnoredInGeometryNull = true;
	private boolean _externallyAvailable;
	/**
	 * Same tri-state scheme: starts unset, cleared only by setExternallyAvailable.
	 */
	private boolean _externallyAvailableNull = true;
	private FrequencyIndicator[] _frequencyIndicator;
	private String _nasId;
	private AupCategory _aupCategory;
	private String _countryIdPattern;

	/**
	 * String criteria are stored as given, with no trimming, checking or null test. Validation
	 * happens only when validate is called.
	 */
	public void setIdPattern(String value) {
		_idPattern = value;
	}

	/**
	 * The identifier pattern to match.
	 */
	public String getIdPattern() {
		return _idPattern;
	}

	public void setAsIndicatorPattern(String value) {
		_asIndicatorPattern = value;
	}

	/**
	 * An indicator value pattern for Airspace.
	 */
	public String getAsIndicatorPattern() {
		return _asIndicatorPattern;
	}

	public void setLocationIndicatorPattern(String value) {
		_locationIndicatorPattern = value;
	}

	/**
	 * A location indicator pattern.
	 */
	public String getLocationIndicatorPattern() {
		return _locationIndicatorPattern;
	}

	/**
	 * Stores the value and marks it defined in one step. This is the only way to make
	 * getOnlyAutoDstFlagged stop throwing.
	 */
	public void setOnlyAutoDstFlagged(boolean value) {
		_onlyAutoDstFlagged = value;
		_onlyAutoDstFlaggedNull = false;
	}

	/**
	 * Set to true to only return AS having the auto-DST flag set to true.
	 */
	public boolean getOnlyAutoDstFlagged() {
		// Example: on a new instance the flag is true, so this throws
		// UndefinedPrimitiveFieldException naming onlyAutoDstFlagged. After
		// setOnlyAutoDstFlagged(false) it returns false.
		if (_onlyAutoDstFlaggedNull) {
			throw new UndefinedPrimitiveFieldException("onlyAutoDstFlagged");
		}
		return _onlyAutoDstFlagged;
	}

	/**
	 * Marks the criterion unset again but leaves the stored boolean in place. The getter and
	 * deltaAttributes check the flag before looking at the value, and deepCopyAttributes carries
	 * both across.
	 */
	public void setOnlyAutoDstFlaggedNull() {
		_onlyAutoDstFlaggedNull = true;
	}

	/**
	 * Lets callers test whether the criterion is set before calling the getter, which would
	 * otherwise throw.
	 */
	public boolean isOnlyAutoDstFlaggedNull() {
		return _onlyAutoDstFlaggedNull;
	}

	/**
	 * The caller's array is stored by reference without copying, so later changes to that array
	 * are seen here too.
	 */
	public void setAsTypePattern(AirspaceType[] value) {
		_asTypePattern = value;
	}

	/**
	 * One or more AS Types. Only AS whose Type belongs to this set are
	 * returned.
	 */
	public AirspaceType[] getAsTypePattern() {
		return _asTypePattern;
	}

	public void setSectorTypePattern(SectorType[] value) {
		_sectorTypePattern = value;
	}

	/**
	 * One or more Sector Types. Only Sectors whose Type belongs to this set are
	 * returned.
	 */
	public SectorType[] getSectorTypePattern() {
		return _sectorTypePattern;
	}

	public void setRsaTypePattern(RsaType[] value) {
		_rsaTypePattern = value;
	}

	/**
	 * One or more RSA Types. Only RSAs whose Type belongs to this set are
	 * returned.
	 */
	public RsaType[] getRsaTypePattern() {
		return _rsaTypePattern;
	}

	public void setAreaTypePattern(AreaType[] value) {
		_areaTypePattern = value;
	}

	/**
	 * One or more Area Types. Only Areas whose Type belongs to this set are
	 * returned.
	 */
	public AreaType[] getAreaTypePattern() {
		return _areaTypePattern;
	}

	public void setAuaTypePattern(AuaType[] value) {
		_auaTypePattern = value;
	}

	/**
	 * One or more AUA Types. Only AUAs whose Type belongs to this set are
	 * returned.
	 */
	public AuaType[] getAuaTypePattern() {
		return _auaTypePattern;
	}

	public void setIrTypePattern(IrType[] value) {
		_irTypePattern = value;
	}

	/**
	 * One or more IR Types. Only IRs whose Type belongs to this set are
	 * returned.
	 */
	public IrType[] getIrTypePattern() {
		return _irTypePattern;
	}

	public void setNamePat(String value) {
		_namePat = value;
	}

	/**
	 * The AS name pattern to search against.
	 */
	public String getNamePat() {
		return _namePat;
	}

	/**
	 * Same pattern as setOnlyAutoDstFlagged: sets the value and marks it defined.
	 */
	public void setIsIgnoredInGeometry(boolean value) {
		_isIgnoredInGeometry = value;
		_isIgnoredInGeometryNull = false;
	}

	/**
	 * The 'ignored in geometry' flag.
	 */
	public boolean getIsIgnoredInGeometry() {
		// Throws UndefinedPrimitiveFieldException naming isIgnoredInGeometry until the setter has
		// run, or again after setIsIgnoredInGeometryNull.
		if (_isIgnoredInGeometryNull) {
			throw new UndefinedPrimitiveFieldException("isIgnoredInGeometry");
		}
		return _isIgnoredInGeometry;
	}

	/**
	 * Resets to unset without touching the stored value. The getter throws again afterwards.
	 */
	public void setIsIgnoredInGeometryNull() {
		_isIgnoredInGeometryNull = true;
	}

	public boolean isIsIgnoredInGeometryNull() {
		return _isIgnoredInGeometryNull;
	}

	/**
	 * Sets the value and clears _externallyAvailableNull, so getExternallyAvailable then returns
	 * it instead of throwing.
	 */
	public void setExternallyAvailable(boolean value) {
		_externallyAvailable = value;
		_externallyAvailableNull = false;
	}

	/**
	 * The 'externally available' flag.
	 */
	public boolean getExternallyAvailable() {
		// Example: on a new instance this throws. After setExternallyAvailable(true) followed by
		// setExternallyAvailableNull() it throws again even though true is still stored.
		if (_externallyAvailableNull) {
			throw new UndefinedPrimitiveFieldException("externallyAvailable");
		}
		return _externallyAvailable;
	}

	public void setExternallyAvailableNull() {
		_externallyAvailableNull = true;
	}

	public boolean isExternallyAvailableNull() {
		return _externallyAvailableNull;
	}

	/**
	 * Stored by reference like the other array criteria. null and an empty array are both kept as
	 * given.
	 */
	public void setFrequencyIndicator(FrequencyIndicator[] value) {
		_frequencyIndicator = value;
	}

	/**
	 * One or more frequency indicators. Only AS whose frequency indicator
	 * belongs to this set are returned.
	 */
	public FrequencyIndicator[] getFrequencyIndicator() {
		return _frequencyIndicator;
	}

	public void setNasId(String value) {
		_nasId = value;
	}

	/**
	 * The id of the NAS.
	 */
	public String getNasId() {
		return _nasId;
	}

	public void setAupCategory(AupCategory value) {
		_aupCategory = value;
	}

	/**
	 * The AUP Category of the AS.
	 */
	public AupCategory getAupCategory() {
		return _aupCategory;
	}

	public void setCountryIdPattern(String value) {
		_countryIdPattern = value;
	}

	/**
	 * Country identifier pattern.
	 */
	public String getCountryIdPattern() {
		return _countryIdPattern;
	}

	/**
	 * Uses only the superclass hash. None of the criteria declared in this class contribute, so
	 * instances differing only in these fields hash alike.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

	/**
	 * Copies with a fresh CopyContext for the IEM exchange model. The work is done by deepCopy and
	 * deepCopyAttributes.
	 */
	public AsQueryParameters copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Override the default object behaviour to provide "deep equals" semantics.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise the superclass comparison must pass
		// first, and the instanceof test guards the cast that follows.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && (o instanceof AsQueryParameters)) {
			AsQueryParameters that = (AsQueryParameters) o;
			// Fields are compared in declaration order, and && stops at the first mismatch. The
			// three booleans pass both value and Null flag for each side, so the engine receives
			// whether each side is set.
			equals = Engine.instance._idPattern.deepEquals(_idPattern, that._idPattern, context) && Engine.instance._asIndicatorPattern.deepEquals(_asIndicatorPattern, that._asIndicatorPattern, context) && Engine.instance._locationIndicatorPattern.deepEquals(_locationIndicatorPattern, that._locationIndicatorPattern, context) && Engine.instance._onlyAutoDstFlagged.deepEquals(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, that._onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull, context) && Engine.instance._asTypePattern.deepEquals(_asTypePattern, that._asTypePattern, context) && Engine.instance._sectorTypePattern.deepEquals(_sectorTypePattern, that._sectorTypePattern, context) && Engine.instance._rsaTypePattern.deepEquals(_rsaTypePattern, that._rsaTypePattern, context) && Engine.instance._areaTypePattern.deepEquals(_areaTypePattern, that._areaTypePattern, context) && Engine.instance._auaTypePattern.deepEquals(_auaTypePattern, that._auaTypePattern, context) && Engine.instance._irTypePattern.deepEquals(_irTypePattern, that._irTypePattern, context) && Engine.instance._namePat.deepEquals(_namePat, that._namePat, context) && Engine.instance._isIgnoredInGeometry.deepEquals(_isIgnoredInGeometry, _isIgnoredInGeometryNull, that._isIgnoredInGeometry, that._isIgnoredInGeometryNull, context) && Engine.instance._externallyAvailable.deepEquals(_externallyAvailable, _externallyAvailableNull, that._externallyAvailable, that._externallyAvailableNull, context) && Engine.instance._frequencyIndicator.deepEquals(_frequencyIndicator, that._frequencyIndicator, context) && Engine.instance._nasId.deepEquals(_nasId, that._nasId, context) && Engine.instance._aupCategory.deepEquals(_aupCategory, that._aupCategory, context) && Engine.instance._countryIdPattern.deepEquals(_countryIdPattern, that._countryIdPattern, context);

		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// A repeat visit returns the error recorded for this object by the earlier call instead of
		// validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marked visited before validateClass runs, so a nested call that reaches this same
			// object takes the first branch instead of recursing again. Details are stored only
			// after validateClass returns.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Superclass errors come first. Then the per-attribute errors from validateAttributes are
		// merged with them into one error tagged with this class's typeId().
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class contributes no element-level or map-keyed errors of its own, so both are
		// passed as null to ClassTypeEngine.add.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts null and is replaced by whatever AttributeEngine.add returns after each field.
		// Errors therefore accumulate in declaration order.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._idPattern.validate(_idPattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._asIndicatorPattern.validate(_asIndicatorPattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._locationIndicatorPattern.validate(_locationIndicatorPattern, context, version));
		// Boolean criteria hand over the Null flag alongside the value, so the engine validates
		// knowing whether the field is set.
		errors = AttributeEngine.add(errors, Engine.instance._onlyAutoDstFlagged.validate(_onlyAutoDstFlagged, _onlyAutoDstFlaggedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._asTypePattern.validate(_asTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sectorTypePattern.validate(_sectorTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rsaTypePattern.validate(_rsaTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._areaTypePattern.validate(_areaTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._auaTypePattern.validate(_auaTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._irTypePattern.validate(_irTypePattern, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._namePat.validate(_namePat, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._isIgnoredInGeometry.validate(_isIgnoredInGeometry, _isIgnoredInGeometryNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._externallyAvailable.validate(_externallyAvailable, _externallyAvailableNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._frequencyIndicator.validate(_frequencyIndicator, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._nasId.validate(_nasId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._aupCategory.validate(_aupCategory, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._countryIdPattern.validate(_countryIdPattern, context, version));

		return errors;
	}

	/**
	 * Keys for per-attribute entries in a ClassDeltaPolicy. referencePeriod has no field in this
	 * class. Every other constant names one field declared here, and deltaAttributes looks each up
	 * by that constant.
	 */
	public enum Attributes implements Versioned {
		referencePeriod,
		idPattern,
		asIndicatorPattern,
		locationIndicatorPattern,
		onlyAutoDstFlagged,
		asTypePattern,
		sectorTypePattern,
		rsaTypePattern,
		areaTypePattern,
		auaTypePattern,
		irTypePattern,
		namePat,
		isIgnoredInGeometry,
		externallyAvailable,
		frequencyIndicator,
		nasId,
		aupCategory,
		countryIdPattern;

		/**
		 * Every constant reports itself supported by any NMVersion, so no attribute is filtered
		 * out by version.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	/**
	 * The class as a whole is supported by every NMVersion.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	@Override
	public AsQueryParameters deepCopy(CopyContext context) {
		// Builds a blank instance and lets deepCopyAttributes fill it, so superclass state and
		// each field here go through the same CopyContext.
		AsQueryParameters copy = new AsQueryParameters();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AsQueryParameters copy, CopyContext context) {
		// Superclass attributes are copied first, before this class's fields.
		super.deepCopyAttributes(copy, context);
		copy._idPattern = (String) Engine.instance._idPattern.deepCopy(_idPattern, context);
		copy._asIndicatorPattern = (String) Engine.instance._asIndicatorPattern.deepCopy(_asIndicatorPattern, context);
		copy._locationIndicatorPattern = (String) Engine.instance._locationIndicatorPattern.deepCopy(_locationIndicatorPattern, context);
		// Primitive booleans are copied directly, each with its Null flag, so an unset criterion
		// stays unset in the copy.
		copy._onlyAutoDstFlagged = _onlyAutoDstFlagged;
		copy._onlyAutoDstFlaggedNull = _onlyAutoDstFlaggedNull;
		// The cast restores the field's concrete array type from the engine's general return type.
		// The same applies to the other engine-copied fields.
		copy._asTypePattern = (AirspaceType[]) Engine.instance._asTypePattern.deepCopy(_asTypePattern, context);
		copy._sectorTypePattern = (SectorType[]) Engine.instance._sectorTypePattern.deepCopy(_sectorTypePattern, context);
		copy._rsaTypePattern = (RsaType[]) Engine.instance._rsaTypePattern.deepCopy(_rsaTypePattern, context);
		copy._areaTypePattern = (AreaType[]) Engine.instance._areaTypePattern.deepCopy(_areaTypePattern, context);
		copy._auaTypePattern = (AuaType[]) Engine.instance._auaTypePattern.deepCopy(_auaTypePattern, context);
		copy._irTypePattern = (IrType[]) Engine.instance._irTypePattern.deepCopy(_irTypePattern, context);
		copy._namePat = (String) Engine.instance._namePat.deepCopy(_namePat, context);
		copy._isIgnoredInGeometry = _isIgnoredInGeometry;
		copy._isIgnoredInGeometryNull = _isIgnoredInGeometryNull;
		copy._externallyAvailable = _externallyAvailable;
		copy._externallyAvailableNull = _externallyAvailableNull;
		copy._frequencyIndicator = (FrequencyIndicator[]) Engine.instance._frequencyIndicator.deepCopy(_frequencyIndicator, context);
		copy._nasId = (String) Engine.instance._nasId.deepCopy(_nasId, context);
		copy._aupCategory = (AupCategory) Engine.instance._aupCategory.deepCopy(_aupCategory, context);
		copy._countryIdPattern = (String) Engine.instance._countryIdPattern.deepCopy(_countryIdPattern, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Visits are keyed by the pair (this, o), so comparing one object against different
		// partners is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair seen before returns whatever was stored for it, without comparing again.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// The pair is marked visited before any comparison, so a nested comparison of the same
			// pair takes the first branch.
			context.setVisited(identityPair);

			// A null partner yields a delta whose null delta has left FALSE and right TRUE. No
			// attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AsQueryParameters) o, context);
				// A null list leaves delta null, so this method returns null for the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					// The array is sized exactly to the list before toArray fills it.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as visit details. A pair that yields no delta is
			// still marked visited but gets no stored details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AsQueryParameters that, DeltaContext context) {
		// Starts from the superclass's attribute deltas and appends this class's in declaration
		// order.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		@SuppressWarnings("unchecked")
		ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy<Attributes>) context.getPolicy(TYPE_ID);
		// Without a policy, every field here is compared with each engine's default delta.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._asIndicatorPattern.delta(_asIndicatorPattern, that._asIndicatorPattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicatorPattern.delta(_locationIndicatorPattern, that._locationIndicatorPattern, context));
			// An unset boolean is passed as null. The ternary yields a Boolean, so with
			// _onlyAutoDstFlaggedNull true the left side is null whatever value is stored, while a
			// set false on the right arrives as FALSE.
			deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._asTypePattern.delta(_asTypePattern, that._asTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._sectorTypePattern.delta(_sectorTypePattern, that._sectorTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rsaTypePattern.delta(_rsaTypePattern, that._rsaTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._areaTypePattern.delta(_areaTypePattern, that._areaTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._auaTypePattern.delta(_auaTypePattern, that._auaTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._irTypePattern.delta(_irTypePattern, that._irTypePattern, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._namePat.delta(_namePat, that._namePat, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(_isIgnoredInGeometryNull ? null : _isIgnoredInGeometry, that._isIgnoredInGeometryNull ? null : that._isIgnoredInGeometry, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(_externallyAvailableNull ? null : _externallyAvailable, that._externallyAvailableNull ? null : that._externallyAvailable, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._frequencyIndicator.delta(_frequencyIndicator, that._frequencyIndicator, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._nasId.delta(_nasId, that._nasId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._countryIdPattern.delta(_countryIdPattern, that._countryIdPattern, context));
		} else {
			// With a policy, only attributes the policy contains are compared, each with the
			// TypeDeltaAlgorithm it assigns. Fields the policy omits add no delta.
			if (classPolicy.containsAttribute(Attributes.idPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.idPattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._idPattern.delta(_idPattern, that._idPattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.asIndicatorPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.asIndicatorPattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._asIndicatorPattern.delta(_asIndicatorPattern, that._asIndicatorPattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.locationIndicatorPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicatorPattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicatorPattern.delta(_locationIndicatorPattern, that._locationIndicatorPattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.onlyAutoDstFlagged)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.onlyAutoDstFlagged);
				// Same null substitution for an unset flag as in the default branch, now passed
				// with the policy's algorithm.
				deltas = AttributeEngine.add(deltas, Engine.instance._onlyAutoDstFlagged.delta(_onlyAutoDstFlaggedNull ? null : _onlyAutoDstFlagged, that._onlyAutoDstFlaggedNull ? null : that._onlyAutoDstFlagged, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.asTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.asTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._asTypePattern.delta(_asTypePattern, that._asTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.sectorTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._sectorTypePattern.delta(_sectorTypePattern, that._sectorTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.rsaTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._rsaTypePattern.delta(_rsaTypePattern, that._rsaTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.areaTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.areaTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._areaTypePattern.delta(_areaTypePattern, that._areaTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.auaTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.auaTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._auaTypePattern.delta(_auaTypePattern, that._auaTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.irTypePattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.irTypePattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._irTypePattern.delta(_irTypePattern, that._irTypePattern, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.namePat)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namePat);
				deltas = AttributeEngine.add(deltas, Engine.instance._namePat.delta(_namePat, that._namePat, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.isIgnoredInGeometry)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isIgnoredInGeometry);
				// Unset flags on either side are again turned into null before the policy's
				// algorithm compares them.
				deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(_isIgnoredInGeometryNull ? null : _isIgnoredInGeometry, that._isIgnoredInGeometryNull ? null : that._isIgnoredInGeometry, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.externallyAvailable)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
				deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(_externallyAvailableNull ? null : _externallyAvailable, that._externallyAvailableNull ? null : that._externallyAvailable, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.frequencyIndicator)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.frequencyIndicator);
				deltas = AttributeEngine.add(deltas, Engine.instance._frequencyIndicator.delta(_frequencyIndicator, that._frequencyIndicator, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.nasId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasId);
				deltas = AttributeEngine.add(deltas, Engine.instance._nasId.delta(_nasId, that._nasId, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.aupCategory)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aupCategory);
				deltas = AttributeEngine.add(deltas, Engine.instance._aupCategory.delta(_aupCategory, that._aupCategory, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.countryIdPattern)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryIdPattern);
				deltas = AttributeEngine.add(deltas, Engine.instance._countryIdPattern.delta(_countryIdPattern, that._countryIdPattern, algorithm, context));
			}

		}

		// Returned as built by the superclass call and the AttributeEngine.add steps. delta treats
		// a null result as no difference.
		return deltas;
	}

	/**
	 * Per-class singleton that holds one AttributeEngine per field. The equality, validation, copy
	 * and delta methods above all read these engines through Engine.instance.
	 */
	public static class Engine extends QueryParameters.Engine {
		/**
		 * Created for AsQueryParameters with the isAbstract and isFinal constructor arguments both
		 * false.
		 */
		public static final Engine instance = new Engine(AsQueryParameters.class, false, false);

		/**
		 * Each attribute engine field is null until initialise assigns it. Instance methods
		 * dereference them directly.
		 */
		public AttributeEngine<Attributes> _idPattern;
		public AttributeEngine<Attributes> _asIndicatorPattern;
		public AttributeEngine<Attributes> _locationIndicatorPattern;
		public AttributeEngine<Attributes> _onlyAutoDstFlagged;
		public AttributeEngine<Attributes> _asTypePattern;
		public AttributeEngine<Attributes> _sectorTypePattern;
		public AttributeEngine<Attributes> _rsaTypePattern;
		public AttributeEngine<Attributes> _areaTypePattern;
		public AttributeEngine<Attributes> _auaTypePattern;
		public AttributeEngine<Attributes> _irTypePattern;
		public AttributeEngine<Attributes> _namePat;
		public AttributeEngine<Attributes> _isIgnoredInGeometry;
		public AttributeEngine<Attributes> _externallyAvailable;
		public AttributeEngine<Attributes> _frequencyIndicator;
		public AttributeEngine<Attributes> _nasId;
		public AttributeEngine<Attributes> _aupCategory;
		public AttributeEngine<Attributes> _countryIdPattern;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Runs the superclass initialisation before building this class's attribute engines.
			super.initialise();

			// One set of affecting contexts is shared by all attribute engines
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	
			{
				// String criteria use an IEM StringTypeEngine with the remaining arguments null or
				// false. Both contextual maps are created empty here, so no validation context has
				// its own engine or optionality entry.
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_idPattern = new AttributeEngine<Attributes>(Attributes.idPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_asIndicatorPattern = new AttributeEngine<Attributes>(Attributes.asIndicatorPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_locationIndicatorPattern = new AttributeEngine<Attributes>(Attributes.locationIndicatorPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				// Boolean criteria get a BooleanTypeEngine. The Null flag travels separately in
				// each call from the instance methods.
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_onlyAutoDstFlagged = new AttributeEngine<Attributes>(Attributes.onlyAutoDstFlagged, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				// Type-set criteria use an ArrayTypeEngine whose element engine is an
				// EnumTypeEngine over that enum's engine. The other array fields below repeat this
				// shape with their own enum.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(AirspaceType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_asTypePattern = new AttributeEngine<Attributes>(Attributes.asTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(SectorType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_sectorTypePattern = new AttributeEngine<Attributes>(Attributes.sectorTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(RsaType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_rsaTypePattern = new AttributeEngine<Attributes>(Attributes.rsaTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(AreaType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_areaTypePattern = new AttributeEngine<Attributes>(Attributes.areaTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(AuaType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_auaTypePattern = new AttributeEngine<Attributes>(Attributes.auaTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(IrType.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_irTypePattern = new AttributeEngine<Attributes>(Attributes.irTypePattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_namePat = new AttributeEngine<Attributes>(Attributes.namePat, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_isIgnoredInGeometry = new AttributeEngine<Attributes>(Attributes.isIgnoredInGeometry, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_externallyAvailable = new AttributeEngine<Attributes>(Attributes.externallyAvailable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				// The frequency indicator set is built like the type patterns, as an array of
				// FrequencyIndicator enum values.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(FrequencyIndicator.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_frequencyIndicator = new AttributeEngine<Attributes>(Attributes.frequencyIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_nasId = new AttributeEngine<Attributes>(Attributes.nasId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				// aupCategory holds a single enum value, so it gets a bare EnumTypeEngine rather
				// than an array engine.
				TypeEngine defaultEngine = new EnumTypeEngine(AupCategory.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_aupCategory = new AttributeEngine<Attributes>(Attributes.aupCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
	
			{
				// The last string criterion is set up like the other pattern strings.
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_countryIdPattern = new AttributeEngine<Attributes>(Attributes.countryIdPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		 	
		}




		@Override
		public AsQueryParameters create() {
			return new AsQueryParameters();
		}
	}
}
