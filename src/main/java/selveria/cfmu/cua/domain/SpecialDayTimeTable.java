/*
 * Holds a time pattern (a SpecialDayPeriodList) and a time frame (a Period), and gives them value
 * equality, validation, deep copy and delta computation. Each of these hands the two attributes to
 * the matching AttributeEngine held on the singleton Engine. The public convenience methods
 * (equals, validate(String), delta(ModelObject), copy) build an IEM context and forward to the
 * context-taking versions. Validation and delta record visited objects or object pairs in the
 * context, so a repeat visit returns the stored result instead of recomputing. The Engine's
 * attribute engine fields are only assigned in Engine.initialise, so they are null until it has
 * run.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

public class SpecialDayTimeTable
implements ModelClass
{
  ////////////////////////////////////////////////////////////
  // ModelObject methods
  //

  /** The serial version UID for the class. */
  private static final long serialVersionUID = 1L;

  /** The type ID for the class. */
  public static final String TYPE_ID = "_SpecialDayTimeTable";

  public String typeId() { return TYPE_ID; }
  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() { return this; }

  /** @see ModelObject#typeId(Class) */
  public String typeId(Class<?> invokerClass) { return typeId(); }

  // getters and setters

  /**
   * @param timePattern the timePattern to set
   */
  public void setTimePattern(SpecialDayPeriodList timePattern) {
    // Stores the reference as given; the list is not copied.
    _timePattern = timePattern;
  }

  /**
   * @return the timePattern
   */
  public SpecialDayPeriodList getTimePattern() {
    return _timePattern;
  }

  /**
   * @param timeFrame the timeFrame to set
   */
  public void setTimeFrame(Period timeFrame) {
    _timeFrame = timeFrame;
  }

  /**
   * @return the timeFrame
   */
  public Period getTimeFrame() {
    return _timeFrame;
  }

  /** The timePattern of the SpecialDayTimeTable. */
  private SpecialDayPeriodList _timePattern;

  /** The timeFrame of the SpecialDayTimeTable. */
  private Period _timeFrame;

  // generic methods
  /** @see ModelObject#hashCode() */
  public int hashCode()
  {
    // Returns 0 for every instance, which keeps hashCode consistent with the content-based equals
    // whatever the attributes hold.
    int code = 0;
    return code;
  }

  /** 
   * Overriding Object.equals with final keyword ensures that we cannot override this (Object.equals can
   * only be overridden in the model classes themselves). This avoids having to implement checks for the
   * underlying type (see below). 
   * @see Object#equals(Object) */
  public final boolean equals(Object o)
  {
    // Any non-model argument, including null, is unequal; for model objects, deepEquals with a
    // fresh IEM context does the comparison and rejects anything that is not a
    // SpecialDayTimeTable.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;
  }

  /** The current NM version the class supports */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /** @see ModelObject#validate(String) */
  public final ClassTypeValidationError validate(String role)
  {
    // Validates against CURRENT_VERSION, built from {24, 0, 0}.
    return validate(role, CURRENT_VERSION);
  }

  /** @see ModelObject#validate(String,NMVersion) */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Wraps the role in a ValidateContext for the IEM model with the DEFAULT validation context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, role),
                    version);
  }

  /** @see ModelObject#validate(ValidateContext) */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // Falls back to CURRENT_VERSION; unlike the two string-based overloads, this one is not final.
    return validate(context, CURRENT_VERSION);
  }
  
  /** @see ModelObject#delta(ModelObject) */
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each call without a context gets a new IEM DeltaContext.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /** @see ModelObject#copy() */
  public SpecialDayTimeTable copy()
  {
    // Each call starts a new IEM CopyContext.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // ComplexModelObject methods

  /** @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject,EqualsContext) */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once; otherwise only another SpecialDayTimeTable can match.
    boolean equals = this == o;
    if (!equals && (o instanceof SpecialDayTimeTable)) {
      SpecialDayTimeTable that = (SpecialDayTimeTable)o;
      // Both attributes must match through their engines; && skips timeFrame once timePattern
      // differs.
      equals = 
        Engine.instance._timePattern.deepEquals(_timePattern, that._timePattern, context) &&
        Engine.instance._timeFrame.deepEquals(_timeFrame, that._timeFrame, context);
    }
    return equals;
  }
 
  /** @see selveria.cfmu.common.em.ComplexModelObject#validate(ValidateContext,NMVersion) */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // A second visit in the same context returns the error stored on the first visit, which may be
    // null, so shared or cyclic references are validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marking the object visited before validating it means a path leading back to this object
      // takes the branch above instead of recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true in this class, so this branch creates no error here.
    if (! isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are gathered whether or not a version error was recorded.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the class-level error and the attribute errors under this type id; no element errors
    // and no error map are passed.
    error = ClassTypeEngine.add(typeId(), error, 
                                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    return error;
  }

  /** 
   * Calls the Engine instance's validate method for all attributes. 
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts from null, and each attribute's result is folded in through AttributeEngine.add,
    // timePattern first, then timeFrame.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,  Engine.instance._timePattern.validate(_timePattern, context, version));
    errors = AttributeEngine.add(errors,  Engine.instance._timeFrame.validate(_timeFrame, context, version));
    return errors;
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext) */
  public SpecialDayTimeTable deepCopy(CopyContext context)
  {
    // Construction and attribute copying are separate steps; deepCopyAttributes is protected and
    // fills the given target.
    SpecialDayTimeTable copy = new SpecialDayTimeTable();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** Performs a deep copy of the attributes. 
   @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext) */
  protected void deepCopyAttributes(SpecialDayTimeTable copy, CopyContext context)
  {
    // The attribute engines' results are cast back to the field types.
    copy._timePattern = (SpecialDayPeriodList)Engine.instance._timePattern.deepCopy(_timePattern, context);
    copy._timeFrame = (Period)Engine.instance._timeFrame.deepCopy(_timeFrame, context);
  }

  /** @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject,DeltaContext) */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair (this, o) keys the delta in the context, so each pairing is computed once per
    // context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      // Marked visited before comparing, so a cycle reaching the same pair again stops at the
      // check above.
      context.setVisited(identityPair);
      // A missing other object gives only a null delta, left false and right true: this side
      // present, the other absent.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SpecialDayTimeTable)o, context);
        // A null list means no attribute differs, so delta stays null and null is returned.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Computes the attribute deltas between this SpecialDayTimeTable and another SpecialDayTimeTable.
   * @param that		: the other object.
   * @param context	: the delta context for the delta operation.
   * @return a list of attribute deltas or <code>null</code> if there
   * is no difference.
   */
  protected List<AttributeDelta> deltaAttributes(SpecialDayTimeTable that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
	
    // A policy registered under TYPE_ID decides which attributes are compared and how.
    ClassDeltaPolicy classPolicy = 
      (ClassDeltaPolicy) context.getPolicy(SpecialDayTimeTable.TYPE_ID);
    // With no policy, both attributes are compared with the engines' default delta.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(_timePattern, that._timePattern, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(_timeFrame, that._timeFrame, context));
    } 
    else {
      // With a policy, only attributes it lists are compared, each with the algorithm it names;
      // attributes it omits never show up in the result.
      if (classPolicy.containsAttribute(Attributes.timePattern)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timePattern);
        deltas = AttributeEngine.add(deltas, Engine.instance._timePattern.delta(_timePattern, that._timePattern, algorithm,  context));
      }
      if (classPolicy.containsAttribute(Attributes.timeFrame)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeFrame);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeFrame.delta(_timeFrame, that._timeFrame, algorithm,  context));
      }
    }
	
    return deltas;
  }

  // implementation

  /** Lists all the <code>SpecialDayTimeTable</code>'s attributes. */
  public static enum Attributes implements Versioned {/** timePattern */timePattern, /** timeFrame */timeFrame;
    /**
     * Each attribute is supported in every version.
     */
    public boolean isSupportedBy(NMVersion v) {
      return true;
    }}

  /** @see Versioned#isSupportedBy(NMVersion) */
  public boolean isSupportedBy(NMVersion v)
  {
    // Supported in every version, so validateClass never reports an unsupported version.
    return true;
  }

  /** The engine for the class. */
  public static class Engine extends ClassEngine {
    /** The singleton instance of the class. */
    public static final Engine instance = new Engine(SpecialDayTimeTable.class, false, false);

    /** The engine for the <tt>timePattern</tt> attribute. */
    public AttributeEngine<Attributes> _timePattern;
    /** The engine for the <tt>timeFrame</tt> attribute. */
    public AttributeEngine<Attributes> _timeFrame;

    /**
     * The singleton passes SpecialDayTimeTable.class with both the abstract and final flags false.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /** @see selveria.cfmu.common.em.engine.TypeEngine#initialise() */
    protected void initialise()
    {
      // The superclass initialisation runs before the attribute engines are built.
      super.initialise();

      // This one empty set is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // no affecting contexts for now.

      // timePattern
      TypeEngine defaultEngine = new ClassTypeEngine(SpecialDayPeriodList.Engine.instance);
      // Empty per-context engine and presence maps leave the default ClassTypeEngine in use for
      // timePattern.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _timePattern = new AttributeEngine<Attributes>
        (Attributes.timePattern, true, defaultEngine, contextualEngines, contextualOptionality, 
         affectingContexts);
      // timeFrame
      defaultEngine = new ClassTypeEngine(Period.Engine.instance);
      // New maps for timeFrame, so the two attributes share only affectingContexts.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _timeFrame = new AttributeEngine<Attributes>
        (Attributes.timeFrame, true, defaultEngine, contextualEngines, contextualOptionality, 
         affectingContexts);
    }

    /** @see selveria.cfmu.common.em.engine.TypeEngine#create() */
    public SpecialDayTimeTable create()
    {
      // The new instance has both attributes null.
      return new SpecialDayTimeTable();
    }
  }

}
