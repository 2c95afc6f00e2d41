/*
 * Holds a two-part identifier, an int major and a long minor, each with its own unset flag, and
 * connects it to the model-object framework for equality, copying, validation and difference
 * reports. Every operation reads per-attribute behaviour from the shared Engine.instance, whose
 * initialise method builds one attribute engine per field. Validation and delta both record
 * visited objects in the supplied context and reuse any stored result on a repeat visit. The
 * overloads that take no context build a default IEM context and delegate to the full versions.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
import java.util.Set;

public class MCDMMeasureBaselineId implements ModelClass {

	/**
	 * Version unique identifier 
	 */
	private static final long serialVersionUID = 1L;

	/** Type identifier */
	public static final String TYPE_ID = "mcdm_MCDMMeasureBaselineId";
	
	public String typeId()
	{ 
		return TYPE_ID; 
	}
	
	/**
	 * The instance itself serves as its delta identity, so two distinct instances with equal
	 * attributes still have distinct delta ids.
	 */
	public Object deltaId() { return this; }
	
	/**
	 * Ignores the invoking class; the type id is the same whoever asks.
	 */
	public String typeId(final Class<?> invokerClass)
	{ 
		return typeId(); 
	}
	
	/**
	 * Empty constructor to create an instance of MCDMMeasureBaselineId with all attributes unset.
	 */
	public MCDMMeasureBaselineId()
	{
	}
	
	
	/**
	 * Assigning any value, including 0, also marks major as set, so a set zero is told apart from
	 * an unset field.
	 */
	public void setMajor(int major)
	{
		_major = major;
		_majorNull = false; 
	}
	
	public int getMajor()
	{
		// Reading an unset major throws rather than returning the stored number; callers should
		// check isMajorNull first. Example: on a new instance, setMajor(3) then setMajorNull()
		// makes getMajor() throw even though _major still holds 3.
		if (_majorNull) throw new UndefinedPrimitiveFieldException(Attributes.major.name());
		return _major;
	}
	
	/**
	 * Clears only the flag; the stored number is kept and is still copied by deepCopyAttributes.
	 */
	public void setMajorNull() { _majorNull = true; }
	
	public boolean isMajorNull() { return _majorNull; }
	
	private int _major;
	
	/**
	 * Starts true so a freshly built instance reports major as unset.
	 */
	private boolean _majorNull = true;
	
	
	/**
	 * Same pattern as setMajor: storing a long value also clears the unset flag.
	 */
	public void setMinor(long minor)
	{
		_minor = minor;
		_minorNull = false; 
	}
	
	public long getMinor()
	{
		// Throws with the attribute name when minor has not been set or was cleared.
		if (_minorNull) throw new UndefinedPrimitiveFieldException(Attributes.minor.name());
		return _minor;
	}
	
	public void setMinorNull() { _minorNull = true; }
	
	public boolean isMinorNull() { return _minorNull; }
	
	private long _minor;
	
	/**
	 * True by default; this flag and _minor form the pair that the engine methods compare, copy
	 * and validate.
	 */
	private boolean _minorNull = true;
	
	
	/**
	 * Enumeration class whose values are the names of the attributes within
	 * this class type.
	 */
	public enum Attributes implements Versioned
	{
		/**
		 * The constants name the attributes and are the keys that deltaAttributes queries a
		 * ClassDeltaPolicy with.
		 */
		major,
		minor;
	
		/**
		 * Returns true for any version passed in.
		 */
		public boolean isSupportedBy(final NMVersion version)
		{
			// Does not change across versions
			return true;
		}
	} // END of Attributes enum class.
	
	/**
	 * Reports the class as supported for any version; validateClass consults it before validating
	 * attributes.
	 */
	public boolean isSupportedBy(final NMVersion version)
	{
		// Does not change across versions
		return true;
	}
	
	/**
	 * Constant hash code for all instances, consistent with deep equality.
	 */
	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which keeps hashCode consistent with the attribute-based
		// equals whatever the field values.
		int code = 0;
		
		return code;
	}
	
	/**
	 * Implements the equals contract for model classes.
	 * @param o - Java Object for equality test.
	 */
	@Override
	public final boolean equals(final Object o)
	{
		// Objects that are not ComplexModelObjects are unequal without further checks; the rest go
		// through deepEquals with a fresh IEM equality context.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o ,new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	/**
	 * Version used by the validate overloads that are not given one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(final String role) 
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(final String role, final NMVersion version)
	{
		// Builds a context from the IEM model type, the default validation context and the
		// caller's role, then runs the visited-aware validation.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}
		
	@Override
	public final ClassTypeDelta delta(final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	@Override
	public MCDMMeasureBaselineId copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		// Identity gives true at once; otherwise only another MCDMMeasureBaselineId can be equal.
		boolean equals = this == o;
		
		if (!equals && o instanceof MCDMMeasureBaselineId)
		{
			final MCDMMeasureBaselineId that = (MCDMMeasureBaselineId) o;

			// Value and unset flag are both handed to the engines, so equality covers whether each
			// field is set; minor is not compared once major differs.
			equals = Engine.instance._major.deepEquals(_major, _majorNull,
					that._major, that._majorNull, context) &&
					Engine.instance._minor.deepEquals(_minor, _minorNull,
					that._minor, that._minorNull, context);
		}
		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A repeat visit in the same context returns the stored result instead of validating
		// again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validating, so any re-entry for this object during
			// validateClass finds it visited and does not start over.
			context.setVisited(this);
			error = validateClass(context, version);
			// Stores the outcome, null included, for later visits.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, 
			final NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A version-support error, if created, is merged below with the attribute errors.
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		// ClassTypeEngine.add combines the type id, version error and attribute errors; this type
		// has no element or extra validation errors, hence the two nulls.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, 
			final NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		
		// The list starts null; AttributeEngine.add receives the current list and each attribute's
		// result, and its return value replaces the list.
		errors = AttributeEngine.add(errors, Engine.instance._major.validate(_major, _majorNull,
				context, version));
		errors = AttributeEngine.add(errors, Engine.instance._minor.validate(_minor, _minorNull, context, version));
		return errors;
	}
	
	@Override
	public MCDMMeasureBaselineId deepCopy(final CopyContext context)
	{	
		// The copy starts with both fields unset; deepCopyAttributes then overwrites values and
		// flags.
		final MCDMMeasureBaselineId copy = new MCDMMeasureBaselineId(); 
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final MCDMMeasureBaselineId copy, final CopyContext context)
	{
		// Primitives are copied directly together with their flags, so an unset field stays unset
		// in the copy even when a stored number sits underneath.
		copy._major = _major;
		copy._majorNull = _majorNull;
		
		copy._minor = _minor;
		copy._minorNull = _minorNull;
	}
	
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The pair of this and the other object is the visit key, so comparing the same pair twice
		// in one context reuses the earlier result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Get the diff details at this level
			context.setVisited(identityPair);

			// A null other object gives a delta whose null delta has left (this) FALSE and right
			// TRUE.
			if (o == null) {
				// Differ
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				// Differ
				delta = new ClassTypeDelta();
				// Different type ids yield only a type-id delta; attributes are not compared.
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Attributes check.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureBaselineId) o, context);
				// A null attribute list means nothing differed, so delta stays null and null is
				// returned.
				if (attributeDeltaList != null) {
					// Differ.
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());				
					// The list becomes the delta's array; for example, if only minor differs the
					// array has one entry.
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visit details; a pair found equal is still marked
			// visited.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final MCDMMeasureBaselineId that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
	
		// A policy registered under this type id restricts which attributes are compared and with
		// which algorithm.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
		
			// NO POLICY - Defaults to all attributes.
			deltas = AttributeEngine.add(deltas, Engine.instance._major.delta(_majorNull ? null : Integer.valueOf(_major), 
					that._majorNull ? null : Integer.valueOf(that._major), context));
			
			// As for major, an unset field is passed as null rather than its stored number, so
			// unset and set-to-zero reach the engine as different inputs.
			deltas = AttributeEngine.add(deltas, Engine.instance._minor.delta(_minorNull ? null : Long.valueOf(_minor),
					that._minorNull ? null : Long.valueOf(that._minor), context));
		} else {
		
			// POLICY - Only the attributes specified within the policy are included.
			if (classPolicy.containsAttribute(Attributes.major)){
				// The policy's algorithm for major is passed to the engine; an attribute absent
				// from the policy is left out of the delta.
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.major);
				deltas = AttributeEngine.add(deltas, Engine.instance._major.delta(_majorNull ? null : Integer.valueOf(_major),
						that._majorNull ? null : Integer.valueOf(that._major), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.minor)){
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minor);
				deltas = AttributeEngine.add(deltas, Engine.instance._minor.delta(_minorNull ? null : Long.valueOf(_minor),
						that._minorNull ? null : Long.valueOf(that._minor), algorithm, context));
			}
		}
		return deltas;
	}

	
	/** 
	 * Inner Class (Controller) that contains the engines for this class.
	 */
	public static class Engine extends ClassEngine
	{		
		/**
		 * Single shared engine created when the Engine class is initialised; the outer class reads
		 * its _major and _minor fields in every equality, validation, copy and delta call.
		 */
		public static final Engine instance  = new Engine(MCDMMeasureBaselineId.class, false, false);
		
		public AttributeEngine<Attributes> _major;
		
		public AttributeEngine<Attributes> _minor;
		
		
		protected Engine(final Class<?> type, final boolean isAbstract, boolean isFinal)
		{
			super((Class<? extends ModelObject>) type, isAbstract, isFinal);
		}
	
		@Override
		protected void initialise()
		{
			super.initialise();
			
			// One set of affecting contexts is created and given to both attribute engines.
			final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
					new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Major uses an int type engine; its contextual engine and optionality maps are left
			// empty here.
			final TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_major = new AttributeEngine<Attributes>(Attributes.major, false, defaultEngine, 
					contextualEngines, contextualOptionality, affectingContexts);
			
			// Minor gets a long type engine and its own empty maps, but shares affectingContexts
			// with major.
			final TypeEngine minorDefaultEngine = new LongTypeEngine(null, null, false, false);
			final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> minorContextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> minorContextualOptionality = 
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_minor = new AttributeEngine<Attributes>(Attributes.minor, false, minorDefaultEngine, 
					minorContextualEngines, minorContextualOptionality, affectingContexts);
			
		}
	
		@Override
		public MCDMMeasureBaselineId create()
		{
			// Returns a new instance with both fields unset.
			return new MCDMMeasureBaselineId();
		}
	
	} // END of Engine.

}
