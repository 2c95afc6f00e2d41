/*
 * Holds four submission parameters (a SubmissionKey, a text, an ignore-error flag and an int type)
 * and connects them to the model engine for validation, deep equality, deep copy and delta
 * computation. The two primitive fields have companion null flags that start true, so they read as
 * undefined until their setter runs. Every operation visits the attributes in the same order
 * (submission, submissionText, ignoreError, type). Each hands the per-attribute work to the
 * matching AttributeEngine held by the Engine.instance singleton. Validation and delta results are
 * recorded in their context objects, so an object or pair reached again reuses the recorded
 * result.
 */
package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class SubmissionProcessParameters implements ModelClass
{

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_flight_rpl_SubmissionProcessParameters";


  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    // The object itself serves as its delta identity, so two distinct but deep-equal instances
    // still have different ids.
    return this;
  }

  
  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }
	private SubmissionKey _submission;
  private boolean _ignoreError;
  /**
   * True means ignoreError is undefined; _ignoreError is only meaningful once setIgnoreError has
   * cleared this flag.
   */
  private boolean _ignoreErrorNull = true;
  private int _type;
  /**
   * Same convention as _ignoreErrorNull: a fresh instance has no type until setType runs.
   */
  private boolean _typeNull = true;
	private String _submissionText;
  
  
  public void setSubmission(SubmissionKey value) {
    _submission = value;
  }
  public SubmissionKey getSubmission() {
    return _submission;
  }

  public void setSubmissionText(String value) {
    _submissionText = value;
  }
  public String getSubmissionText() {
    return _submissionText;
  }

  /**
   * Storing a value also marks the field as defined, so a later getIgnoreError no longer throws.
   */
  public void setIgnoreError(boolean value)
  {
    _ignoreError = value;
    _ignoreErrorNull = false;
  }


  /**
   * Throws UndefinedPrimitiveFieldException instead of returning the default false when the field
   * was never set or was reset.
   */
  public boolean getIgnoreError()
  {
    if (_ignoreErrorNull)
    {
      throw new UndefinedPrimitiveFieldException("ignoreError");
    }
    return _ignoreError;
  }


  /**
   * Only raises the flag; the old boolean stays in _ignoreError but is hidden from getters,
   * equality and deltas.
   */
  public void setIgnoreErrorNull()
  {
    _ignoreErrorNull = true;
  }


  public boolean isIgnoreErrorNull()
  {
    return _ignoreErrorNull;
  }



  public void setType(int value)
  {
    _type = value;
    _typeNull = false;
  }


  /**
   * For example, a new instance throws here, while after setType(3) the call returns 3.
   */
  public int getType()
  {
    if (_typeNull)
    {
      throw new UndefinedPrimitiveFieldException("type");
    }
    return _type;
  }


  /**
   * As with setIgnoreErrorNull, the stored int is kept but treated as absent from then on.
   */
  public void setTypeNull()
  {
    _typeNull = true;
  }


  public boolean isTypeNull()
  {
    return _typeNull;
  }



  /**
   * Returns 0 for every instance, so objects that deepEquals reports equal always share a hash
   * code; hashed collections then rely on equals for each lookup.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }
  
  
  /**
   * Only ComplexModelObject arguments reach deepEquals; anything else, including null, is unequal.
   * Comparison uses a fresh IEM EqualsContext.
   */
  public final boolean equals(final Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

	/**
	 * Version used by the validate overloads that take no explicit version, built from the
	 * components {24,0,0}.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
  
  
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }


  
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    // Wraps the role in an IEM context with the default validation context, then goes through the
    // caching validate(context, version).
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }


  
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }


  
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // Starts a delta with a fresh IEM context, so no visited pairs or class policies from another
    // comparison apply.
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  
  public SubmissionProcessParameters copy()
  {
    // Fresh IEM CopyContext for each top-level copy.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  
  
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // The same reference is equal without looking at fields; otherwise only another
    // SubmissionProcessParameters can match.
    boolean equals = (this == o);
    if (!equals)
    {
      if (o instanceof SubmissionProcessParameters)
      {
        final SubmissionProcessParameters that = (SubmissionProcessParameters)o;
        // Short-circuits at the first differing attribute. The primitives are compared together
        // with their null flags, so stored values hidden behind a raised flag take part only as
        // the engine chooses.
        equals =  
                  Engine.instance._submission.deepEquals(this._submission, that._submission, context) &&
                  Engine.instance._submissionText.deepEquals(this._submissionText, that._submissionText, context) &&
                  Engine.instance._ignoreError.deepEquals(this._ignoreError, this._ignoreErrorNull, that._ignoreError, that._ignoreErrorNull, context) &&
                  Engine.instance._type.deepEquals(this._type, this._typeNull, that._type, that._typeNull, context)
                ;
      }
    }
    return equals;
  }

  
  
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A repeat visit returns the recorded error instead of validating again, which also stops
    // recursion through shared or cyclic references.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validateClass runs, so any re-entry on this object during attribute
      // validation takes the cached branch.
      context.setVisited(this);
      error = validateClass(context,version );
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // isSupportedBy returns true for every version here, so no unsupported-version error is
    // created by this class.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    
    // This class contributes no element-level or keyed validation errors beyond its attributes.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // ClassTypeEngine.add combines the class-level error with the attribute errors under this type
    // id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
    

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Starts as null; AttributeEngine.add receives and returns the list, building it up across the
    // four attributes.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._submission.validate(_submission, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._submissionText.validate(_submissionText, context, version));
    // The primitives are validated with their null flags, so the engine can tell an unset value
    // from a stored default.
    errors = AttributeEngine.add(errors, Engine.instance._ignoreError.validate(_ignoreError, _ignoreErrorNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, _typeNull, context, version));
    
    return errors;
  }
    
    
  
  public SubmissionProcessParameters deepCopy(final CopyContext context)
  {
    // A new instance starts with both null flags true; deepCopyAttributes then overwrites every
    // field, including the flags.
    final SubmissionProcessParameters copy = new SubmissionProcessParameters();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  
  
  protected void deepCopyAttributes(final SubmissionProcessParameters copy, final CopyContext context)
  {
      // Reference attributes are copied through their engines with the shared context.
      copy._submission = (SubmissionKey)Engine.instance._submission.deepCopy(_submission, context);
      copy._submissionText = (String)Engine.instance._submissionText.deepCopy(_submissionText, context);
    // Primitives and their flags are copied directly, so an undefined field stays undefined in the
    // copy.
    copy._ignoreError = _ignoreError;
    copy._ignoreErrorNull = _ignoreErrorNull;
    copy._type = _type;
    copy._typeNull = _typeNull;
  }
  
  
  
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of both operands keys the visited record, so the same left object compared with a
    // different right object is handled separately.
    final IdentityPair<ModelObject> identityPair = 
      new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Comparing against null gives a delta whose null flags read left FALSE, right TRUE: this
      // side exists, the other does not.
      if (o == null) 
      {
        delta = new ClassTypeDelta();
          final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
          delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionProcessParameters)o, context);
        // When deltaAttributes reports nothing, delta stays null and the method returns null for
        // this pair.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }


  
  protected List<AttributeDelta> deltaAttributes(final SubmissionProcessParameters that, final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    
    // A policy registered under TYPE_ID limits which attributes are compared and which algorithm
    // each uses; without one, all four are compared with their default behaviour.
    final ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);
    
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._submission.delta(_submission, that._submission, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._submissionText.delta(_submissionText, that._submissionText, context));
      // An unset primitive is passed as null, so for example this type undefined and that type 5
      // becomes delta(null, 5) rather than delta(0, 5).
      deltas = AttributeEngine.add(deltas, Engine.instance._ignoreError.delta(
          (_ignoreErrorNull ? null : _ignoreError),
          (that._ignoreErrorNull ? null : that._ignoreError),
          context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(
          (_typeNull ? null : _type),
          (that._typeNull ? null : that._type),
          context));
    }
    else
    {
        // Attributes the policy does not contain are skipped entirely and add no delta.
        if (classPolicy.containsAttribute(Attributes.submission))
        {
          final TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.submission);
          deltas = AttributeEngine.add(deltas, Engine.instance._submission.delta(_submission, that._submission, algorithm, context));
        }
      if (classPolicy.containsAttribute(Attributes.submissionText))
      {
        final TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.submissionText);
        deltas = AttributeEngine.add(deltas, Engine.instance._submissionText.delta(_submissionText, that._submissionText, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ignoreError))
      {
        final TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.ignoreError);
        deltas = AttributeEngine.add(deltas, Engine.instance._ignoreError.delta(
            (_ignoreErrorNull ? null : _ignoreError),
            (that._ignoreErrorNull ? null : that._ignoreError),
            algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type))
      {
        final TypeDeltaAlgorithm algorithm = 
          classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(
            (_typeNull ? null : _type),
            (that._typeNull ? null : that._type),
            algorithm, context));
      }
    }
    return deltas;
  }
    
  
  /**
   * Attribute keys used by the AttributeEngines and by ClassDeltaPolicy lookups in
   * deltaAttributes.
   */
  public enum Attributes implements Versioned
  {
    submission,
	  submissionText,
    ignoreError,
    type;
    
    
    /**
     * Every attribute is accepted for every version.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
      return true;
    }
  }
  
  
  
  public boolean isSupportedBy(final NMVersion version)
  {
    return true;
  }
  
  
  
  public static class Engine extends ClassEngine
  {
    /**
     * The outer class's methods reach the attribute engines only through this instance, built as
     * neither abstract nor final.
     */
    public static final Engine instance = new Engine(SubmissionProcessParameters.class, false, false);
    
    
  /**
   * Assigned in initialise; the outer methods dereference these fields, so they depend on
   * initialise having run.
   */
  public AttributeEngine<Attributes> _submission;
  public AttributeEngine<Attributes> _submissionText;
  public AttributeEngine<Attributes> _ignoreError;
  public AttributeEngine<Attributes> _type;

    
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }
    
    
    
    /**
     * Builds one AttributeEngine per attribute, each with a default type engine and empty
     * per-context engine and optionality maps.
     */
    protected void initialise()
    {
      super.initialise();
      
      // one set is shared by all attribute engines
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
    {
      // The submission attribute delegates to the SubmissionKey engine singleton for its nested
      // object.
      final TypeEngine defaultEngine = new ClassTypeEngine(SubmissionKey.Engine.instance);
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._submission = new AttributeEngine<Attributes>(
        Attributes.submission, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
      
      
    {
      // String engine for the IEM exchange model, with its remaining options passed as null or
      // false.
      final TypeEngine defaultEngine = new StringTypeEngine(
			ExchangeModelType.IEM, 
			null,
			null,
			 false,
			 false,
			 null,
			 null
			  );
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._submissionText = new AttributeEngine<Attributes>(
        Attributes.submissionText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    
    {
      final TypeEngine defaultEngine = new BooleanTypeEngine();
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._ignoreError = new AttributeEngine<Attributes>(
        Attributes.ignoreError, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    
    {
      // Int engine for type, with its remaining options passed as null or false.
      final TypeEngine defaultEngine = new IntTypeEngine(
        null, null, false, false);
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._type = new AttributeEngine<Attributes>(
        Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    }
  
    @Override  
    public SubmissionProcessParameters create()
    {
      return new SubmissionProcessParameters();
    }
    
    
  }
}
