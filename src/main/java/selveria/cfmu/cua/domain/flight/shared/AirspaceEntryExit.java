/*
 * Holds an airspace designator with its entry and exit times, and a nested Engine that builds one
 * AttributeEngine per attribute. Equality, validation, copying and diffing each walk the three
 * attributes in the same order (designator, entry time, exit time). Each step hands the attribute
 * to its engine through Engine.instance, so those fields must already be set by initialise().
 * Validation and delta record each object or pair they visit on the context they are given, and
 * later calls reuse what was recorded.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirspaceEntryExit 
implements 
  ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Compared against the other object's typeId() in delta, and used as the key when
   * deltaAttributes asks the context for a class delta policy.
   */
  public static final String TYPE_ID = "_flight_shared_AirspaceEntryExit";
  
  private java.lang.String _airspaceDesignator;
  private selveria.cfmu.cua.domain.DateTime _entryTime;
  private selveria.cfmu.cua.domain.DateTime _exitTime;
  
  /**
   * Each constant labels one attribute engine and is the key passed to
   * ClassDeltaPolicy.containsAttribute and getTypeDeltaAlgorithm; every constant reports support
   * for any version.
   */
  public enum Attributes  implements Versioned {
    
    airspaceDesignator, 
    entryTime, 
    exitTime; 
    
    
    public boolean isSupportedBy(NMVersion version) { return true; }
    
  }
  
  public String typeId() { return TYPE_ID; }
  /**
   * The object itself is its delta identity.
   */
  public Object deltaId() { return this; }
  /**
   * invokerClass is ignored; every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    
    return typeId();    
  }
  
  public boolean isSupportedBy(NMVersion version) {
            
    return true;
      
  }
    public void setAirspaceDesignator(java.lang.String value) {
    _airspaceDesignator = value;
  }
  public String getAirspaceDesignator(){
    return _airspaceDesignator ;
  }
  
  
  public void setEntryTime(selveria.cfmu.cua.domain.DateTime value) {
    _entryTime = value;
  }
  public DateTime getEntryTime(){
    return _entryTime ;
  }
  
  
  public void setExitTime(selveria.cfmu.cua.domain.DateTime value) {
    _exitTime = value;
  }
  public DateTime getExitTime(){
    return _exitTime ;
  }
  
  
  
  public static class Engine 
  extends ClassEngine {
  
    /**
     * Built as neither abstract nor final; the instance methods read all three attribute engines
     * from this single object.
     */
    public static final Engine instance = new Engine(AirspaceEntryExit.class, false, false);
  
    public AttributeEngine<Attributes> _airspaceDesignator;
    public AttributeEngine<Attributes> _entryTime;
    public AttributeEngine<Attributes> _exitTime;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
  
    @Override
    protected void initialise() {
      super.initialise();
      
      // one set of affecting contexts is shared by all attributes
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      // Unlike affectingContexts, these two maps are created again for each attribute, so
      // contextual engines or optionality set for one attribute do not leak to the others.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;   
    
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Null is passed for the two arguments that AirspaceIdEngine fills with 1 and 12, so the
      // designator does not take on that typedef's settings.
      TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _airspaceDesignator = new AttributeEngine<Attributes>(
        Attributes.airspaceDesignator,
        true,
        defaultEngine1,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      
      // Entry and exit times each get their own ClassTypeEngine, but both wrap the same DateTime
      // engine singleton.
      TypeEngine defaultEngine2 = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _entryTime = new AttributeEngine<Attributes>(
        Attributes.entryTime,
        true,
        defaultEngine2,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      
      TypeEngine defaultEngine3 = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _exitTime = new AttributeEngine<Attributes>(
        Attributes.exitTime,
        true,
        defaultEngine3,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      
    }
    
    
    @Override
    public AirspaceEntryExit create() {
      return new AirspaceEntryExit();
    }

  }
  
  
  
  /**
   * Every instance hashes to 0, so objects that deepEquals finds equal always share a hash code
   * whatever their attribute values.
   */
  @Override
  public int hashCode() {
    
    int code = 0;
    return code;
    
  }
  
  /**
   * Any object that is not a ComplexModelObject, including null, is unequal; otherwise a fresh IEM
   * EqualsContext is used for each call.
   */
  @Override
  public final boolean equals(Object o) {
      
    if (o instanceof selveria.cfmu.common.em.ComplexModelObject) {
      return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  
  /**
   * Version 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  @Override
  public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
  
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Validates with the DEFAULT validation context and the caller's role, inside a fresh IEM
    // ValidateContext.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }
  
  @Override
  public final ClassTypeDelta delta(ModelObject o) { 
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  @Override
  public AirspaceEntryExit copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
  
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      
      // Identity is checked first; otherwise only another AirspaceEntryExit can match, and &&
      // stops at the first attribute whose engine reports a difference.
      boolean equals = this == o;
      if (!equals && o instanceof AirspaceEntryExit){
        
        AirspaceEntryExit other = (AirspaceEntryExit) o;             
        
        equals = AirspaceEntryExit.Engine.instance._airspaceDesignator.deepEquals(_airspaceDesignator, other._airspaceDesignator, context)
            && AirspaceEntryExit.Engine.instance._entryTime.deepEquals(_entryTime, other._entryTime, context)
            && AirspaceEntryExit.Engine.instance._exitTime.deepEquals(_exitTime, other._exitTime, context);
        
      }              
      return equals;
      
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

      ClassTypeValidationError error = null;
      
      // setVisited runs before validateClass, so if this object is reached again while its own
      // validation is still under way, the first branch is taken instead of validating it again.
      if(context.wasVisited(this)) {
        
        error = (ClassTypeValidationError) context.getVisitedDetails(this);
        
      } else {
        
        context.setVisited(this);
        error = validateClass(context, version);
        // The result is stored even when it is null, so later visits in the same context return it
        // without repeating the work.
        context.setVisitedDetails(this, error);
        
      }
      
      return error;  
      
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      
      ClassTypeValidationError error = null;
      
      // isSupportedBy returns true for any version, so error starts as null here and only
      // attribute errors can feed the combined result.
      if(!isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
      }
      
      
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      
      String[] emElementErrorsStr = null;
      
      Map<String,List<ValidationError>> validationErrorsStr = null;
      
      // Element-level and named errors are always null for this class; only the attribute list is
      // merged into the result.
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
      
      return error;  
      
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      
      List<AttributeValidationError> errors = null;
      
                // errors starts as null and is replaced by whatever AttributeEngine.add returns,
                // folding in each attribute's result in order.
                errors = AttributeEngine.add(errors,                      
        AirspaceEntryExit.Engine.instance._airspaceDesignator.validate(_airspaceDesignator, context, version));
      
                errors = AttributeEngine.add(errors,                      
        AirspaceEntryExit.Engine.instance._entryTime.validate(_entryTime, context, version));
      
                errors = AttributeEngine.add(errors,                      
        AirspaceEntryExit.Engine.instance._exitTime.validate(_exitTime, context, version));
      
      return errors;
      
    }
    
    @Override
    public AirspaceEntryExit deepCopy(CopyContext context) {
      // Each attribute is copied through its engine with the same context, so the nested DateTime
      // copies share that context.
      AirspaceEntryExit copy = new AirspaceEntryExit();
      deepCopyAttributes(copy, context);
      return copy;
    }
    
    protected void deepCopyAttributes(AirspaceEntryExit copy, CopyContext context) {
      
      //Attribute airspaceDesignator
      
              copy._airspaceDesignator = (String) Engine.instance._airspaceDesignator.deepCopy(_airspaceDesignator, context);
            
      
      //Attribute entryTime
      
              copy._entryTime = (DateTime) Engine.instance._entryTime.deepCopy(_entryTime, context);
            
      
      //Attribute exitTime
      
              copy._exitTime = (DateTime) Engine.instance._exitTime.deepCopy(_exitTime, context);
            
      
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      
      ClassTypeDelta delta = null; 
      // Visits are tracked per (this, o) pair, so the same pair met twice in one graph is
      // diffed once.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
               
      if(context.wasVisited(identityPair)) {
        
        delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        
      } else {

        context.setVisited(identityPair);
        
        // If o is null, only the null flag is recorded, left false and right true, and attributes
        // are not compared.
        if (o == null){
          
          delta = new ClassTypeDelta();
          
          BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(false);
          nullDelta.setRight(true);
          delta.setNullDelta(nullDelta);
          
        } else if(!this.typeId().equals(o.typeId())) {
          
          delta = new ClassTypeDelta();
          
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
          
        } else {          
        
          // The cast rests on the matching typeId checked above.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((AirspaceEntryExit) o, context);
          
          // A null list from deltaAttributes leaves delta null, meaning the two objects showed no
          // attribute difference.
          if(attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
          
        }
        
        
        // Only a non-null delta is stored; for an unchanged pair the context keeps just the
        // visited mark set earlier.
        if(delta != null) {
          context.setVisitedDetails(identityPair, delta);
        }
      }
      return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(AirspaceEntryExit that, DeltaContext context) {
      
      List<AttributeDelta> deltas = null;
      
      // With no policy for TYPE_ID, all three attributes are diffed with their engines' default
      // algorithm. With a policy, only the attributes it contains are diffed, each with the
      // algorithm it names. For example, a policy holding only entryTime makes a changed
      // designator or exit time produce no delta.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
                       
      if(classPolicy == null) {
      
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
          deltas, 
          Engine.instance._airspaceDesignator.delta(_airspaceDesignator,
          that._airspaceDesignator, 
          context));
                  
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
          deltas, 
          Engine.instance._entryTime.delta(_entryTime,
          that._entryTime, 
          context));
                  
        deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
          deltas, 
          Engine.instance._exitTime.delta(_exitTime,
          that._exitTime, 
          context));
      
      } else {
        
        if(classPolicy.containsAttribute(Attributes.airspaceDesignator)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceDesignator);
          deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
            deltas, 
            Engine.instance._airspaceDesignator.delta(_airspaceDesignator,
            that._airspaceDesignator, 
            algorithm, 
            context));
        }
        
        if(classPolicy.containsAttribute(Attributes.entryTime)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryTime);
          deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
            deltas, 
            Engine.instance._entryTime.delta(_entryTime,
            that._entryTime, 
            algorithm, 
            context));
        }
        
        if(classPolicy.containsAttribute(Attributes.exitTime)) {
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitTime);
          deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(
            deltas, 
            Engine.instance._exitTime.delta(_exitTime,
            that._exitTime, 
            algorithm, 
            context));
        }
        
      }
      
      return deltas;
      
    }

  
}
