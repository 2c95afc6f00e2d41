/*
 * Defines a registration model object that adds one plan identifier to the abstract AdpIdReg base.
 * It supplies deep equality, copy, validation and delta operations for that object. Each operation
 * first lets the base class handle its part, then handles planId through the AttributeEngine that
 * the nested Engine singleton builds in initialise. Validation and delta results are stored in the
 * caller's context per object or object pair, so an object reached again through a shared or
 * cyclic reference is not processed a second time.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdpIdMasterReg extends AdpIdReg {

  //-----------------------------------------------------------------------
  // MEMBERS
  //-----------------------------------------------------------------------

  private String _planId;

  private static final long serialVersionUID = 1L;

  //-----------------------------------------------------------------------
  // GET/SET METHODS
  //-----------------------------------------------------------------------

  public static final String TYPE_ID = "_atfcm_AdpIdMasterReg";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Returns this class's type id when the invoker is this class or its direct superclass AdpIdReg.
   * For example, AdpIdReg.discriminator calls typeId(AdpIdReg.class), receives
   * "_atfcm_AdpIdMasterReg" and maps it to Discriminator._atfcm_AdpIdMasterReg. Any other invoker
   * falls through to the base, which calls the overridden typeId() and so yields the same id.
   */
  public String typeId(Class<?> invokerClass) {
    return
      (invokerClass == AdpIdMasterReg.class || invokerClass == AdpIdMasterReg.class.getSuperclass())
      ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setPlanId(String _planId) {
    this._planId = _planId;
  }

  public String getPlanId() {
    return (_planId);
  }

  //-----------------------------------------------------------------------
  // EQUALS / HASHCODE
  //-----------------------------------------------------------------------

  public int hashCode() {
    // The base returns 0 and planId is not mixed in, so every instance hashes to 0, and objects
    // that deepEquals finds equal always share a hash code.
    int code = super.hashCode();
    return code;
  }

  //-----------------------------------------------------------------------
  // CLONE METHODS
  //-----------------------------------------------------------------------

  public AdpIdMasterReg copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  //-----------------------------------------------------------------------
  // EQUALS METHODS
  //-----------------------------------------------------------------------

  public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
    // Identity returns true at once. Otherwise three checks must pass: the base check, which
    // accepts any AdpIdReg; o must be an AdpIdMasterReg, so the cast below holds; and the planId
    // values must match as compared by the attribute engine under the given context.
    boolean equals = this == o;
    if( !equals && super.deepEquals( o, context ) && o instanceof AdpIdMasterReg ) {
      AdpIdMasterReg that = (AdpIdMasterReg)o;
      equals =
        Engine.instance._planId.deepEquals( _planId, that._planId, context );
    }
    return equals;
  }

  //-----------------------------------------------------------------------
  // VALIDATE METHODS
  //-----------------------------------------------------------------------



  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version) {
    ClassTypeValidationError error= null;
    // Marking the object visited before validating means a re-entry during validateClass takes
    // this branch instead of recursing. A later visit returns the stored error, which may be null.
    if (context.wasVisited(this)) {
      error= (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error= validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version) {
    // The base call contributes only an unsupported-version error, and that cannot arise here
    // because isSupportedBy always returns true. The planId errors are then combined with it under
    // this type's id.
    ClassTypeValidationError error= super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList= validateAttributes(context, version);
    String[] emElementErrorsStr= null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr= null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version) {
    List<AttributeValidationError> errors= null;
    // The list starts null and is handed to AttributeEngine.add together with the planId engine's
    // result. Whatever add returns becomes this method's result.
    errors= AttributeEngine.add(
      errors,
      Engine.instance._planId.validate(_planId, context, version));
    return errors;
  }


  //-----------------------------------------------------------------------
  // COPY METHODS
  //-----------------------------------------------------------------------

  public AdpIdMasterReg deepCopy( CopyContext context ) {
    // Fills the fresh instance through deepCopyAttributes, so base attributes are copied before
    // planId. copy() reaches this with a new IEM CopyContext.
    AdpIdMasterReg copy = new AdpIdMasterReg();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AdpIdMasterReg copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // planId is copied through its attribute engine with the shared context, and the result is
    // cast back to String.
    copy._planId =
      (String) Engine.instance._planId.deepCopy( _planId, context );
  }



  //-----------------------------------------------------------------------
  // DELTA METHODS
  //-----------------------------------------------------------------------



  public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
      this,
      o);
    // Deltas are stored per (this, o) pair. The pair is marked visited before any comparison, so
    // re-entry through a cycle reads the stored details instead of comparing again.
    if( context.wasVisited( identityPair )) {
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    } else {
      context.setVisited( identityPair );
      // A null counterpart yields only a null-delta, with left FALSE for this side and right TRUE
      // for the missing side. No attributes are compared.
      if( o == null ) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } else if( !typeId().equals( o.typeId() )) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      } else {
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((AdpIdMasterReg)o, context);
        // A null attribute list means no attribute differs, so delta stays null to signal
        // equality. Only a non-null delta is recorded as the visited details.
        if (attributeDeltaList != null) {
          delta= new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas= new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if( delta != null ) {
        context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AdpIdMasterReg that, DeltaContext context) {
    List<AttributeDelta> deltas= super.deltaAttributes(that, context);
    // The context may hold a per-type policy looked up by this class's TYPE_ID.
    ClassDeltaPolicy classPolicy=
      context.getPolicy(TYPE_ID);
    // Without a policy, planId is always compared using the engine's default algorithm. With a
    // policy, planId is compared using the policy's algorithm only if the policy lists it;
    // otherwise planId is left out of the delta entirely.
    if (classPolicy == null) {
      deltas= AttributeEngine.add(
        deltas,
        Engine.instance._planId.delta(_planId, that._planId, context));
    } else if (classPolicy.containsAttribute(Attributes.planId)) {
      TypeDeltaAlgorithm algorithm= classPolicy.getTypeDeltaAlgorithm(Attributes.planId);
      deltas= AttributeEngine.add(
        deltas,
        Engine.instance._planId.delta(_planId, that._planId, algorithm, context));
    }
    return deltas;
  }



  //-----------------------------------------------------------------------
  // VERSIONING
  //-----------------------------------------------------------------------

  public boolean isSupportedBy(NMVersion version) {
    // Every NM version supports this class, so it never produces an unsupported-version validation
    // error.
    return true;
  }

  //-----------------------------------------------------------------------
  // ENGINES
  //-----------------------------------------------------------------------

  public enum Attributes implements Versioned {

    planId();

    /**
     * The switch has no cases, so supported stays true for every attribute and every version.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean supported= true;
      Attributes attribute= this;
      switch(attribute) {
      }
      return supported;
    }

  }


  /**
   * Singleton engine that extends the base engine and owns the planId attribute engine. The
   * instance methods of the outer class reach planId through Engine.instance._planId, so they
   * depend on this field being set.
   */
  public static class Engine extends AdpIdReg.Engine {

    //-----------------------------------------------------------------------
    // MEMBERS
    //-----------------------------------------------------------------------

    /**
     * Singleton instance.
     */
    public static final Engine instance =
      new Engine(AdpIdMasterReg.class, false, false);

    /**
     * Engine for the planId attribute.
     */
    public AttributeEngine<Attributes> _planId;

    //-----------------------------------------------------------------------
    // CONSTRUCTORS
    //-----------------------------------------------------------------------

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
      super( type, isAbstract, isFinal );
    }

    /**
     * super.initialise runs first so the inherited setup is complete before planId is added.
     * planId gets a typedef engine over PlanIdEngine.instance as its default, plus empty context
     * maps, so no validation context swaps its engine or presence. _planId stays null until this
     * method has run.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext>
        affectingContexts =
        new HashSet<ValidationContext>();
      TypeEngine
        defaultEngine =
        new TypedefTypeEngine(
            PlanIdEngine.instance);
      Map<ValidationContext, TypeEngine>
        contextualEngines =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence>
        contextualOptionality =
        new HashMap<ValidationContext, AttributePresence>();
      _planId = new AttributeEngine<Attributes>(
        Attributes.planId, false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
    }

    //-----------------------------------------------------------------------
    // CREATE METHODS
    //-----------------------------------------------------------------------

    public AdpIdMasterReg create() {
      // Returns an empty instance whose planId is null; the abstract base engine throws here
      // instead.
      return new AdpIdMasterReg();
    }

  }

}
