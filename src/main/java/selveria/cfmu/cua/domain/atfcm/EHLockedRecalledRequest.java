/*
 * Models a request that carries no attributes, using the same pattern of equality, validation,
 * copy and delta as the other model classes. Because there is nothing to compare, any two
 * instances are equal, a copy is a new empty instance, and a delta between two instances finds no
 * attribute differences. Validation and delta still record objects and pairs in their context, and
 * the overloads without a context or version build an IEM context and use CURRENT_VERSION before
 * calling the full forms.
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

public class EHLockedRecalledRequest implements ModelClass {

	private static final long serialVersionUID = 1L;

	  /**
	   * Returned by typeId and compared with the other object's type id in delta.
	   */
	  public static final String TYPE_ID = "_atfcm_EHLockedRecalledRequest";


	  // --- Interface: ModelObject ---
	  /**
	   * 
	   * @return "_atfcm_EHLockedRecalledRequest"
	   */
	  public String typeId() {
	    return TYPE_ID;
	  }

	  /**
	   * 
	   * @return this
	   */
	  public Object deltaId() {
	    return this;
	  }

	  /**
	   * 
	   * @param invokerClass ignored
	   * @return typeId()
	   */
	  public String typeId(Class<?> invokerClass) {
	    return typeId();
	  }

	  @Override
	  public int hashCode() {
	    // Since every instance equals every other, a constant hash is required for consistency
	    // with equals.
	    int _result = 0;
	    return _result;
	  }

	  @Override
	  public final boolean equals(Object o) {
	    // Non-ComplexModelObject arguments, including null, give false. Others go to deepEquals
	    // with a fresh IEM context.
	    if (o instanceof ComplexModelObject) {
	      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	    } else {
	      return false;
	    }
	  }

	  /**
	   * Version 24.0.0. Used by the validate overloads that take no version.
	   */
	  private static final NMVersion CURRENT_VERSION;
	  static {
	    int[] versionArray = new int[3];
	    versionArray[0] = 24;
	    versionArray[1] = 0;
	    versionArray[2] = 0;
	    CURRENT_VERSION = NMVersion.getNMVersion(versionArray);
	  }

	  @Override
	  public final ClassTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	  }

	  @Override
	  public final ClassTypeValidationError validate(String role, NMVersion version) {
	    return validate(new ValidateContext(ExchangeModelType.IEM,
	        ValidationContext.DEFAULT, role), version);
	  }

	  @Override
	  public ClassTypeValidationError validate(ValidateContext context) {
	    return validate(context, CURRENT_VERSION);
	  }

	  @Override
	  public final ClassTypeDelta delta(ModelObject o) {
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public EHLockedRecalledRequest copy() {
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	  }

	  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
	    // Any two instances of this class are equal, because there are no attributes to compare.
	    // Other types are equal only when they are the same reference.
	    boolean equals = (this == o);
	    if (!equals && (o instanceof EHLockedRecalledRequest)) {
	      equals = true;
	    }
	    return equals;
	  }

	  @Override
	  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	  {
	    ClassTypeValidationError error = null;
	    // Marking the object visited before validateClass means a repeated or re-entrant call with
	    // this context returns the cached result, which may be null.
	    if (context.wasVisited(this)) {
	      error = (ClassTypeValidationError)context.getVisitedDetails(this);
	    } else {
	      context.setVisited(this);
	      error = validateClass(context, version);
	      context.setVisitedDetails(this, error);
	    }
	    return error;
	  }

	  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	  {
	    ClassTypeValidationError error = null;

	    // isSupportedBy returns true here, so no version error is produced unless a subclass
	    // overrides it.
	    if (!isSupportedBy(version)) {
	      error = new ClassTypeValidationError();
	      error.setUnsupportedVersion(version.format(3));
	    }

	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

	    String[] emElementErrorsStr = null;

	    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

	    // With no attributes and no version error, the attribute and error inputs passed here are
	    // all null.
	    return ClassTypeEngine.add(
	        typeId(),
	        error,
	        attributeValidationErrorList,
	        emElementErrorsStr,
	        validationErrorsStr
	    );
	  }

	  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	  {
	    // No attributes, so the list is always null.
	    List<AttributeValidationError> errors = null;
	    return errors;
	  }

	  public EHLockedRecalledRequest deepCopy(CopyContext context) {
	    // The result equals the original under deepEquals, since neither holds any state.
	    EHLockedRecalledRequest copy = new EHLockedRecalledRequest();
	    deepCopyAttributes(copy, context);
	    return copy;
	  }

	  protected void deepCopyAttributes(EHLockedRecalledRequest copy, CopyContext context) {
	  }

	  @Override
	  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	  {
	    ClassTypeDelta delta = null;
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    // The pair (this, o) is the visited key for this DeltaContext, and only a non-null result
	    // is stored for it.
	    if (context.wasVisited(identityPair)) {
	      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	    } else {
	      context.setVisited(identityPair);
	      // A null other side gives a null delta with left false and right true.
	      if (o == null) {
	        delta = new ClassTypeDelta();
	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        nullDelta.setLeft(Boolean.FALSE);
	        nullDelta.setRight(Boolean.TRUE);
	        delta.setNullDelta(nullDelta);
	      } else if (!typeId().equals(o.typeId())) {
	        delta = new ClassTypeDelta();
	        StringTypeDelta typeIdDelta = new StringTypeDelta();
	        typeIdDelta.setLeft(typeId());
	        typeIdDelta.setRight(o.typeId());
	        delta.setTypeIdDelta(typeIdDelta);
	      } else {
	        // For two instances of this type, deltaAttributes returns null, so no delta is built
	        // and the method returns null.
	        List<AttributeDelta> attributeDeltaList = deltaAttributes((EHLockedRecalledRequest)o, context);
	        if (attributeDeltaList != null) {
	          delta = new ClassTypeDelta();
	          delta.setTypeId(typeId());
	          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	          attributeDeltaList.toArray(attributeDeltas);
	          delta.setAttributeDeltas(attributeDeltas);
	        }
	      }
	      if (delta != null) {
	        context.setVisitedDetails(identityPair, delta);
	      }
	    }
	    return delta;
	  }

	  protected List<AttributeDelta> deltaAttributes(EHLockedRecalledRequest that, DeltaContext context)
	  {
	    // No delta policy is consulted, because there are no attributes to select.
	    List<AttributeDelta> deltas = null;

	    return deltas;
	  }

	  // Support - by default return true
	  public boolean isSupportedBy(NMVersion version)
	  {
	    return true;
	  }

	  public static class Engine extends ClassEngine
	  {
	    /**
	     * The single engine instance, created as neither abstract nor final.
	     */
	    public static final Engine instance = new Engine(EHLockedRecalledRequest.class, false, false);

	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
	      super((Class) type,isAbstract,isFinal);
	    }

	    protected void initialise() {
	      // No attribute engines are built, since the class has no attributes.
	      super.initialise();
	    }

	    public EHLockedRecalledRequest create() {
	      return new EHLockedRecalledRequest();
	    }

	  }

	}
