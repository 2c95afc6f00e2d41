/*
 * Holds a time-over value (DateAndHms) and a visibility flag (StatusYesNo), and gets equality,
 * validation, copying and delta computation by handing each attribute to an AttributeEngine on the
 * static Engine singleton. The short public overloads build a default context for
 * ExchangeModelType.IEM and pass it to the context-taking versions, which do the real work.
 * Validation and delta record each visited object, or pair of objects, in the context, so a graph
 * that reaches the same object twice handles it only once and reuses the stored result. The
 * attribute engine fields start null and are only assigned in Engine.initialise, yet every
 * compare, validate, copy and delta path reads them.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Complex object class:
public class CommonPointProfileElementForLatLongProfile
  implements ModelClass
{
  private static final long serialVersionUID = 1L;
  
  
  /** The TYPE_ID of {@link selveria.cfmu.cua.domain.atfcm.CommonPointProfileElementForLatLongProfile} (value is "<code>_atfcm_CommonPointProfileElementForLatLongProfile</code>"). */
  public static final String TYPE_ID = "_atfcm_CommonPointProfileElementForLatLongProfile";


  /**
   * @return Always {@link #TYPE_ID}
   */
  public String typeId()
  {
    return TYPE_ID;
  }
  
  
  /**
   * Get a delta ID for this object as featured by the <i>Exchange Model</i> specification,
   * allowing use in delta (class {@link ClassTypeDelta}).
   * 
   * @return This object itself.
   */
  public Object deltaId()
  {
    return this;
  }
    
  
  /**
   * @param invokerClass The calling class
   * 
   * @return Always {@link #TYPE_ID}
   */
  public String typeId(Class<?> invokerClass)
  {
    // invokerClass is ignored, so every caller gets the same id.
    return typeId();
  }
  
    
  /**
   * @param newValue New value of the attribute to set.
   */
  public void setTimeOver( DateAndHms newValue ) {
    // The reference is stored as given, with no check; a bad or null value only shows up when
    // validate runs.
    _timeOver = newValue;
  }
  
  /**
   * @return Requested attribute value.
   */
  public DateAndHms getTimeOver() {
    return _timeOver;
  }
  
  /**
   * @param newValue New value of the attribute to set.
   */
  public void setIsVisible( StatusYesNo newValue ) {
    _isVisible = newValue;
  }
  
  /**
   * @return Requested attribute value.
   */
  public StatusYesNo getIsVisible() {
    return _isVisible;
  }
    
  /**
   * Attributes of {@link selveria.cfmu.cua.domain.atfcm.CommonPointProfileElementForLatLongProfile}.
   */
  public static enum Attributes
  implements Versioned {    
    /**
     * These constants are the keys that deltaAttributes passes to ClassDeltaPolicy and that
     * Engine.initialise gives each AttributeEngine, so renaming one changes which policy entries
     * match.
     */
    timeOver,
    isVisible;


    /**
     * The version argument is never read, so every attribute counts as supported for any version,
     * null included.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  

  /**
   * Because this returns true, validateClass never builds its unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }
  
  
  /** Complex object attributes: */

  private DateAndHms _timeOver;

  private StatusYesNo _isVisible;

  
  
  @Override
  public int hashCode()
  {
    // A constant 0 keeps hashCode consistent with the value-based equals below: objects that
    // deepEquals treats as equal always share a hash.
    int code = 0;
    
    
    return code;
  }


  /**
   * Compares this object with a known object for equality.  An object is
   * equal to a CommonPointProfileElementForLatLongProfile object if {@link #deepEquals(ComplexModelObject, EqualsContext)}
   * returns <code>true</code> using a simple {@link EqualsContext} constructed using
   * {@link ExchangeModelType#IEM}.
   * @return <code>true</code> if this object is the same as o.
   */
  public final boolean equals(Object o)
  {
    boolean equals = false;
    
    // A null or any non-ComplexModelObject gives false; deepEquals then also requires an instance
    // of this class.
    if (o instanceof ComplexModelObject)
    {
      equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    
    return(equals);
  }
  
  
  
  /**
   * Version 24.0.0 is the default for the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  
  public final ClassTypeValidationError validate(String role)
  {
    return(
      validate(role, CURRENT_VERSION));
  }
  
  
  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version)
  {
    // The chain is validate(role), then validate(role, CURRENT_VERSION), then this context built
    // with ValidationContext.DEFAULT and the role, then validate(context, version).
    return(
      validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version));
  }
  
  
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return(
      validate(context, CURRENT_VERSION));
  }  
  
  
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh DeltaContext on each call means no visited pairs carry over from earlier deltas.
    return(
      delta(o, new DeltaContext(ExchangeModelType.IEM)));
  }
  
  
  public CommonPointProfileElementForLatLongProfile copy()
  {
    return(
      deepCopy(new CopyContext(ExchangeModelType.IEM)));
  }  
  
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // An identity match short-circuits, and subclass instances also pass the instanceof test.
    boolean equals = (this == o);

    if (!equals && o instanceof CommonPointProfileElementForLatLongProfile)
    {
      CommonPointProfileElementForLatLongProfile that = ((CommonPointProfileElementForLatLongProfile)o);

      // && stops early, so isVisible is not compared once the timeOver values differ.
      equals = 
        ( Engine.instance._timeOver.deepEquals(_timeOver, that._timeOver, context) )
        && ( Engine.instance._isVisible.deepEquals(_isVisible, that._isVisible, context) )
                ;
    }
    
    return(equals);
  }  

  
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A revisited object returns its stored result, which may be null when it had no errors.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a cycle that leads back here
      // takes the cached branch instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return(error);
  }


  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Check attributes:
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // now return the appropriate object
    String[] emElementErrorsStr = null;
    // This class adds no element-level or general errors of its own, so both are passed as null.
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return(
      ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    
    // AttributeEngine.add starts from a null list and takes each attribute's result in turn:
    // timeOver first, then isVisible.
    errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(_timeOver, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._isVisible.validate(_isVisible, context, version));
                
    return(errors);
  }
  
  
  
  public CommonPointProfileElementForLatLongProfile deepCopy(CopyContext context)
  {
    CommonPointProfileElementForLatLongProfile copy = new CommonPointProfileElementForLatLongProfile();

    deepCopyAttributes(copy, context);

    return(copy);
  }


  protected void deepCopyAttributes(CommonPointProfileElementForLatLongProfile copy, CopyContext context)
  {
    // The casts rely on each attribute engine's deepCopy returning the same type it was given.
    copy._timeOver = (DateAndHms)Engine.instance._timeOver.deepCopy(_timeOver, context);
    copy._isVisible = (StatusYesNo)Engine.instance._isVisible.deepCopy(_isVisible, context);
  }
  
  
  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // The memo key is the pair (this, o), so diffing the same object against two different
    // partners gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // With o null the delta carries only a null-flag delta, left false and right true: this side
      // present, the other absent.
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
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CommonPointProfileElementForLatLongProfile)o, context);

        // A null list means no attribute differed, so equal objects yield a null delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as visited details; a pair with no difference stays marked
      // visited without details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return(delta);
  }


  protected List<AttributeDelta> deltaAttributes(CommonPointProfileElementForLatLongProfile that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Policies are looked up by TYPE_ID, so a policy registered for another class has no effect
    // here.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // We may have a policy set for this class which we need to comply with. If we
    // don't, do the delta in the default way.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._isVisible.delta(_isVisible, that._isVisible, context));
    }
    else
    {
      // Do delta for all attributes for which specified:
      
      if (classPolicy.containsAttribute(Attributes.timeOver))
      {
        // With a policy, only the listed attributes are diffed, each by its own algorithm; for
        // example, a policy listing only isVisible reports nothing when only timeOver differs.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.isVisible))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isVisible);
        deltas = AttributeEngine.add(deltas, Engine.instance._isVisible.delta(_isVisible, that._isVisible, algorithm, context));
      }
    }

    return(deltas);
  }


  public static class Engine
    extends ClassEngine
  {
    /**
     * The singleton is built during static initialisation with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(CommonPointProfileElementForLatLongProfile.class, false, false);

    /**
     * Stays null until initialise assigns it.
     */
    public AttributeEngine<Attributes> _timeOver;    
  
    public AttributeEngine<Attributes> _isVisible;    

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }
  
    
    @Override
    protected void initialise()
    {
      super.initialise();

      // One empty set is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


      // timeOver is handled by a class-type engine over DateAndHms's engine, and its contextual
      // engine and optionality maps are left empty.
      TypeEngine defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _timeOver = new AttributeEngine<Attributes>(Attributes.timeOver,
                                                      false,
                                                      defaultEngine,
                                                      contextualEngines,
                                                      contextualOptionality,
                                                      affectingContexts);

      // isVisible uses an enum engine over StatusYesNo's engine, with its own empty maps.
      TypeEngine defaultEngine1 = new EnumTypeEngine(StatusYesNo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _isVisible = new AttributeEngine<Attributes>(Attributes.isVisible,
                                                      false,
                                                      defaultEngine1,
                                                      contextualEngines1,
                                                      contextualOptionality1,
                                                      affectingContexts);

    }
  
  
    @Override
    public CommonPointProfileElementForLatLongProfile create()
    {
      // The new instance has both attributes null until they are set or copied in.
      return new CommonPointProfileElementForLatLongProfile();
    }
  }
  
}
