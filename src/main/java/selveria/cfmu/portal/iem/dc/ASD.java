package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * Represents the ASD class within the exchange model.
 */
public class ASD implements ModelClass {
	/** 
	 * Required for serialisation. 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The type ID of the ASD class i.e. "portal_dc_ASD".
	 */
	public static final String TYPE_ID = "portal_dc_ASD";

	/*
	 * Required for TypeIdentifiable interface.
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	@SuppressWarnings("deprecation")
	public Object deltaId() {
		// The object itself serves as its delta identity.
		return this;
	}
	
	/*
	 * Required for ComplexModelObject interface. 
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Quality Assurance Summary section of an ASD file containing check status and Quality Assurance errors.
	 * @param _summary The new Quality Assurance Summary section of an ASD file containing check status and Quality Assurance errors of this ASD.
	 * This is not assigned by default.
	 * @see #getSummary()
	 */
	public void setSummary(ASDSummary _summary) {
		this._summary = _summary;
	}

	/**
	 * Quality Assurance Summary section of an ASD file containing check status and Quality Assurance errors.
	 * @return The Quality Assurance Summary section of an ASD file containing check status and Quality Assurance errors of this ASD.
	 * This is not assigned by default.
	 * @see #setSummary(ASDSummary)
	 */
	public ASDSummary getSummary() {
		return _summary;
	}

	private ASDSummary _summary;

	/**
	 * A set of regulations wrapper
	 * @param _regulations The new A set of regulations wrapper of this ASD.
	 * This is not assigned by default.
	 * @see #getRegulations()
	 */
	public void setRegulations(ASDRegulations _regulations) {
		this._regulations = _regulations;
	}

	/**
	 * A set of regulations wrapper
	 * @return The A set of regulations wrapper of this ASD.
	 * This is not assigned by default.
	 * @see #setRegulations(ASDRegulations)
	 */
	public ASDRegulations getRegulations() {
		return _regulations;
	}

	private ASDRegulations _regulations;

	/**
	 * Last modified time stamp of the original ASD
	 * @param _fileTimestamp The new Last modified time stamp of the original ASD of this ASD.
	 * This is not assigned by default.
	 * @see #getFileTimestamp()
	 */
	public void setFileTimestamp(long _fileTimestamp) {
		this._fileTimestamp = _fileTimestamp;
		// Assigning a value clears the unassigned flag, including for zero.
		this._fileTimestampNull = false;
	}

	/**
	 * Last modified time stamp of the original ASD
	 * @return The Last modified time stamp of the original ASD of this ASD.
	 * This is not assigned by default.
	 * @see #setFileTimestamp(long)
	 * @exception UndefinedPrimitiveFieldException if this field has not previously been assigned.
	 */
	public long getFileTimestamp() {
		if (_fileTimestampNull) {
			// Reading before any assignment, or after setFileTimestampNull, throws instead of
			// returning the default zero.
			throw new UndefinedPrimitiveFieldException("fileTimestamp");
		}
		return _fileTimestamp;
	}

	/**
	 * Last modified time stamp of the original ASD
	 * @see #isFileTimestampNull()
	 */
	public void setFileTimestampNull() {
		// Only the flag is set; the old long value stays in the field, but the getter, delta and
		// validation all treat it as absent.
		_fileTimestampNull = true;
	}

	/**
	 * Last modified time stamp of the original ASD
	 * @return Whether this attribute is unassigned
	 * @see #setFileTimestamp(long)
	 * @see #setFileTimestampNull()
	 */
	public boolean isFileTimestampNull() {
		return _fileTimestampNull;
	}

	private long _fileTimestamp;
	/**
	 * Starts true, so a new ASD has no timestamp; the long field only counts while this flag is
	 * false.
	 */
	private boolean _fileTimestampNull = true;

	/**
	 * Every instance hashes to 0, so equal objects always share a hash code even though equals
	 * compares the mutable fields deeply and those fields can change after the object is stored in
	 * a hash-based collection.
	 */
	public int hashCode() {
		int code = 0;
		return code;
	}

	/*
	 * Required for ComplexModelObject interface. 
	 */
	public final boolean equals(Object o) {
		// A null argument fails the instanceof check and gives false.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, 
					new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 * The current version supported.
	 */
	private static final NMVersion CURRENT_VERSION = 
		NMVersion.getNMVersion(new int[] { 24, 0, 0 });
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT,
				role), version);
	}
	
	/*
	 * Required for ComplexModelObject interface. 
	 */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public ASD copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	/*
	 * Required for ComplexModelObject interface (see in ComplexModelObject for details). 
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && o instanceof ASD) {
			ASD that = (ASD) o;
			// Comparison stops at the first attribute that differs; an object that is not an ASD
			// and is not this same object is never equal.
			equals = 
				Engine.instance._summary.deepEquals(_summary, that._summary, context) &&
				Engine.instance._regulations.deepEquals(_regulations, that._regulations, context) &&
				Engine.instance._fileTimestamp.deepEquals(_fileTimestamp, _fileTimestampNull, that._fileTimestamp, that._fileTimestampNull, context);
		}
		return equals;
	}
	
	/*
	 * Required for ComplexModelObject interface.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its attributes are validated, so a reference
			// cycle back to this object returns the stored details instead of recursing forever.
			context.setVisited(this);
			error = validateClass(context, version);
			// Details are stored only after validation finishes, so a cycle reached during
			// validation sees whatever was stored for this object before that point.
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	/*
	 * Part of validation implementation (see in ComplexModelObject for details).
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version here, so this branch only adds an error if
		// that method changes.
		if (!isSupportedBy(version)) { 
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.
			add(typeId(), error, attributeValidationErrorList, 
					emElementErrorsStr, validationErrorsStr);
	}

	/*
	 * Part of validation implementation (see in ComplexModelObject for details).
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
errors = AttributeEngine.add(errors, Engine.instance._regulations.validate(_regulations, context, version));
errors = AttributeEngine.add(errors, Engine.instance._fileTimestamp.validate(_fileTimestamp, _fileTimestampNull, context, version));
		return errors;
	}
	
	/*
	 * Part of deep copy implementation (see in ComplexModelObject interface for details).
	 */
	public ASD deepCopy(CopyContext context) {
		ASD copy = new ASD();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/*
	 * Part of deep copy implementation (see in ComplexModelObject interface for details).
	 */
	protected void deepCopyAttributes(ASD copy, CopyContext context) {
// The nested sections are copied through their attribute engines with the shared context, not by
// reference.
copy._summary = (ASDSummary) Engine.instance._summary.deepCopy(_summary, context);
copy._regulations = (ASDRegulations) Engine.instance._regulations.deepCopy(_regulations, context);
// The primitive value is copied directly.
copy._fileTimestamp = _fileTimestamp;
// The flag is copied together with the value so an unassigned timestamp stays unassigned in the
// copy.
copy._fileTimestampNull = _fileTimestampNull;
	}

	/*
	 * Required for ComplexModelObject interface.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// The key is the pair of objects, so the same ASD compared with a different object is
		// computed separately.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left is this object, which is never null here; right is the missing other
				// object.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ASD) o, context);
				// A null list means no attribute differs, and the whole delta then stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is recorded; when nothing differs, a later visit of the same
			// pair finds no stored details and gets null again.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
	
	/*
	 * Part of delta implementation (see in ComplexModelObject interface for details).
	 */
	protected List<AttributeDelta> deltaAttributes(ASD that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(ASD.TYPE_ID);
		// Without a policy for this class, every attribute is compared; with one, only the
		// attributes it lists are compared, each with its own algorithm.
		if (classPolicy == null) {
deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, context));
deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(_regulations, that._regulations, context));
// An unassigned timestamp is passed as null rather than the stale long, so two unassigned
// timestamps never differ because of leftover values.
deltas = AttributeEngine.add(deltas, Engine.instance._fileTimestamp.delta((_fileTimestampNull ? null : _fileTimestamp), (that._fileTimestampNull ? null : that._fileTimestamp), context));
		} else {
			if (classPolicy.containsAttribute(Attributes.summary)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulations)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulations);
deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(_regulations, that._regulations, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fileTimestamp)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fileTimestamp);
deltas = AttributeEngine.add(deltas, Engine.instance._fileTimestamp.delta((_fileTimestampNull ? null : _fileTimestamp), (that._fileTimestampNull ? null : that._fileTimestamp), algorithm, context));
			}
		}
		return deltas;
	}
	
	/**
	 * Enumeration of attribute labels.
	 */
	public enum Attributes implements Versioned {
        /**
         * These names are the keys a delta policy uses to select attributes in deltaAttributes.
         */
        summary, 
        regulations, 
        fileTimestamp;

        /**
		 * Needed to satisfy the interface requirement for public enum lists of attributes. 
		 */
		public boolean isSupportedBy(NMVersion version) {
			// Every attribute is reported as supported by every version.
			return true;
		}
	}

	/*
	 * Needed to satisfy the interface requirement for public enum lists of attributes. 
	 */
    public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Specific class engine for the associated ModelClass class.
	 */
	public static class Engine extends ClassEngine {
		/** 
		 * The single instance of this type of class engine.
		 */
		public static final Engine instance = new Engine(ASD.class, false, false);

		/**
		 * Quality Assurance Summary section of an ASD file containing check status and Quality Assurance errors.
		 */
		public AttributeEngine<Attributes> _summary;
		/**
		 * A set of regulations wrapper
		 */
		public AttributeEngine<Attributes> _regulations;
		/**
		 * Last modified time stamp of the original ASD
		 */
		public AttributeEngine<Attributes> _fileTimestamp;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		/*
		 * Builds the attribute engines of this class.
		 */
		protected void initialise() {
		    super.initialise();
		    // One set of affecting contexts is shared by all three attribute engines.
		    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			{
	        	// The summary attribute is handled by the ASDSummary class engine.
	        	TypeEngine defaultEngine = new ClassTypeEngine(ASDSummary.Engine.instance);
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	      		_summary = new AttributeEngine<Attributes>(
	          			Attributes.summary,
	          			false,
	          			defaultEngine,
	          			contextualEngines,
	          			contextualOptionality,
	          			affectingContexts);
			}
			{
	        	// The regulations attribute is handled by the ASDRegulations class engine.
	        	TypeEngine defaultEngine = new ClassTypeEngine(ASDRegulations.Engine.instance);
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	      		_regulations = new AttributeEngine<Attributes>(
	          			Attributes.regulations,
	          			false,
	          			defaultEngine,
	          			contextualEngines,
	          			contextualOptionality,
	          			affectingContexts);
			}
			{
	        	// The timestamp long is handled as a date-time typedef, not as a plain number.
	        	TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
	        	// The contextual engine and optionality maps are left empty here.
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
	        	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
	      		_fileTimestamp = new AttributeEngine<Attributes>(
	          			Attributes.fileTimestamp,
	          			false,
	          			defaultEngine,
	          			contextualEngines,
	          			contextualOptionality,
	          			affectingContexts);
			}
		}

		/*
		 * Implementation of abstract class method.
		 */
		public ASD create() {
			// Returns an empty ASD with no summary, no regulations and an unassigned timestamp.
			return new ASD();
		}
	}
}
