/*
 * Implements the model-object contract for a class that has no attributes. Equality, copy,
 * validation and delta all run through the usual engine steps but give trivial results. The public
 * entry points build a fresh IEM context and pass it to the context-taking forms, which record
 * visited objects or object pairs so that shared or cyclic graphs are handled only once.
 * Validation never creates a class-level error and passes null attribute, element and keyed error
 * inputs to ClassTypeEngine.add. A delta appears only when the other side is null or reports a
 * different type id. The nested Engine singleton creates empty instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * One element of the reply to an addressee group query (NdrAddrGroup). No code sets or reads
 * any attribute of it, so none is declared yet: any two instances compare equal, a copy is a
 * fresh empty instance, and two objects with the same type id produce no attribute delta.
 */
public class AddrGroupReply implements ModelClass 
{
  private static final long serialVersionUID = 1L;

  /**
   * Delta comparison matches on this string.
   */
  public static final String TYPE_ID = "_atfcm_AddrGroupReply";
  /**
   * delta compares this constant with the other object's typeId before anything else, so an object
   * of a different class yields a type-id delta and no attribute comparison.
   */
  public String typeId() { return TYPE_ID; }

  /**
   * Each instance is its own delta identity, so delta keys follow the object reference and not its
   * content.
   */
  public Object deltaId() { return this; }

  /** {@inheritDoc} */
  public String typeId(Class<?> invokerClass) {
    // invokerClass is ignored, so every caller gets the same id.
    return typeId();
  }
   
  /////////////////////////////////////////////////////////////////////////////
  // HASHCODE AND EQUALITY
  
	/** {@inheritDoc} */
	public int hashCode() {
	  // A constant hash stays consistent with equals, which treats all AddrGroupReply instances as
	  // equal. Every instance lands in the same hash bucket.
	  int code = 0;
    return code;
	}
	
  /** {@inheritDoc} */
  public final boolean equals(Object o) {
    // A null or non-model argument is unequal. Each call uses a fresh context, so visits from
    // earlier comparisons are not carried over.
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else return false;
  }

  /** {@inheritDoc} */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // There are no attributes to compare, so being the same object or any AddrGroupReply instance
    // is enough.
    boolean equals = this == o;
	  // A subclass instance also passes this test, so it is reported equal too.
	  if(!equals && o instanceof AddrGroupReply) {
      equals = true;
	  }
	  return equals;
	} 
	
  
  /////////////////////////////////////////////////////////////////////////////
  // VALIDATION
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role) {
    // Without an explicit version, validation runs against 24.0.0.
    return validate(role, CURRENT_VERSION);
  }
  
  /** {@inheritDoc} */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // The role is wrapped in a new IEM context with ValidationContext.DEFAULT, so each call starts
    // with no visited objects.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }  

  /** {@inheritDoc} */
  public ClassTypeValidationError validate(ValidateContext context) {
    // The caller's context is kept, so its visited records are shared with the rest of that
    // validation run.
    return validate(context, CURRENT_VERSION);
  }

  /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      // Marking the object visited before validating lets a cycle back to it stop instead of
      // recursing. Later visits reuse the stored result.
      if(context.wasVisited(this)) error = (ClassTypeValidationError)context.getVisitedDetails(this);
      else {
        context.setVisited(this);
        error = validateClass(context, version);
        // The result is stored even when it is null, so a later visit in the same context returns
        // that null without validating again.
        context.setVisitedDetails(this, error);
      }
      return error;
    }
  
  /** {@inheritDoc} */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true here, so this branch never sets an error.
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no element or keyed errors, so ClassTypeEngine.add receives nulls for both.
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The type id labels the error that ClassTypeEngine.add builds from the class error and the
    // three error collections, all of which are null here.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
 
  
  /**
   * @param context ValidateContext
   * @param version NMVersion
   * @return validation error
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // AddrGroupReply has no attributes, so the list is always null.
    List<AttributeValidationError> errors = null;

    return errors;
  }
  
 
  /////////////////////////////////////////////////////////////////////////////
  // COPY

  /** {@inheritDoc} */
  public AddrGroupReply copy() {
    // Each top-level copy gets its own context. The deepCopy form takes a caller's context when
    // the copy is part of a larger copy.
    CopyContext context = new CopyContext(ExchangeModelType.IEM);
    return deepCopy(context);
  }

  /** {@inheritDoc} */
  public AddrGroupReply deepCopy(CopyContext context) {
    // This always builds a plain AddrGroupReply. A subclass needs its own deepCopy to keep its
    // type.
    AddrGroupReply copy = new AddrGroupReply();
    // Copies nothing for this class. Because the method is protected, an override can copy any
    // added fields.
    deepCopyAttributes(copy, context);
    return copy;
  }

  
  /**
   * @param copy AddrGroupReply
   * @param context CopyContext
   */
  protected void deepCopyAttributes(AddrGroupReply copy, CopyContext context) {
    
  }
  
  
  /////////////////////////////////////////////////////////////////////////////
  // DELTA

  /** {@inheritDoc} */
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh context per top-level delta means no visited pairs from earlier comparisons affect
    // the result.
    DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
    return delta(o, context);
  }
  

  /** {@inheritDoc} */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The visited key is the (this, o) pair, so the same object compared against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    // Only non-null deltas are stored for a pair. A pair whose earlier visit found no difference
    // therefore has nothing stored.
    if(context.wasVisited(identityPair)) delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    else {
      context.setVisited(identityPair);

      // Left FALSE and right TRUE record this side as present and the other side as null.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      
      else if(!typeId().equals(o.typeId())) {
        // Example: comparing with an ArrivalProcedureId1 records left "_atfcm_AddrGroupReply" and
        // right "_atfcm_ArrivalProcedureId1".
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      
      else {
        // This cast is reached only after the type ids have matched.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AddrGroupReply)o, context);
        // A null list means no attribute differs, so delta stays null to signal no change.
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Details are stored only after the comparison finishes, and only when a delta exists.
      if(delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  
 /**
   * @param that AddrGroupReply
   * @param context DeltaContext
   * @return a list of AttributeDeltas
   */
  protected List<AttributeDelta> deltaAttributes(AddrGroupReply that, DeltaContext context) {
    // With no attributes, two objects of the same type never yield a delta.
    List<AttributeDelta> deltas = null;  
    return deltas;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  // VERSIONEMENT

  /** {@inheritDoc} */
  public boolean isSupportedBy(NMVersion version) {
    // Every NM version supports this class, so validateClass never creates the unsupported-version
    // error.
    boolean isSupported = true;

    return isSupported;
  }
  
  
  
  /////////////////////////////////////////////////////////////////////////////
  //////////////// ENGINE
    
  /**
   * AddrGroupReply model object engine.
   */
  public static class Engine extends ClassEngine {
   
    /**
     * The singleton is created during class initialisation. The flags state that AddrGroupReply is
     * neither abstract nor final.
     */
    public static final Engine instance = new Engine(AddrGroupReply.class, false, false);
    
    
    /**
     * Only way to create a AddrGroupReply.Engine.
     * Should be called only once, to initialise instance, to enable Singleton-like access.
     * @param aClass model object class.
     * @param isAbstract true if corresponding model object is abstract.
     * @param isFinal true if corresponding model object is final.
     */
    protected Engine(Class<?> aClass, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets the wildcard class argument reach ClassEngine's constructor.
      super((Class) aClass, isAbstract, isFinal);
    }
    
    
    /** {@inheritDoc} */
    protected void initialise() {
      // AddrGroupReply has no attribute engines to build.
      super.initialise();
    }
    

    /**
     * Create an instance of the model object.
     * @return An instance of the model object.
     */
    public AddrGroupReply create() {
      // With no attributes, every created instance equals every other one under deepEquals.
      return new AddrGroupReply();
    }
    
  }
  
  
}
