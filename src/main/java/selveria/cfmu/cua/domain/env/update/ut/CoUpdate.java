/*
 * Defines a unit update subtype that adds no attributes of its own. Copying, equality, validation
 * and attribute deltas all defer to the UnitUpdate superclass, with exchange-model handling
 * layered on top. Validation and delta results are recorded in the supplied context per object or
 * per object pair, so a shared context processes each graph node once. A delta takes one of three
 * shapes: a null marker, a type-id mismatch, or a list of attribute differences.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * The class representing a Co update.
 *
 */
public class CoUpdate extends UnitUpdate {
    private static final long serialVersionUID = 1L;
    /**
     * The id for the EM type.
     */
    public static final String TYPE_ID = "_env_update_ut_CoUpdate";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as the delta identity, so delta matching is by object rather than
     * by a key value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID both for this class and for its direct superclass. For example, an invoker
     * of UnitUpdate.class gets "_env_update_ut_CoUpdate", while any other class falls back to the
     * superclass answer.
     */
    public String typeId(final Class<?> invokerClass) {
        return ((invokerClass == CoUpdate.class) ||
        (invokerClass == CoUpdate.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * No fields are added here, so the inherited hash stays consistent with deepEquals, which
     * compares only inherited state plus the runtime type.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public CoUpdate copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = (this == o);
        // Equal only if the inherited comparison succeeds and the other object is also a CoUpdate;
        // identity short-circuits both checks.
        if (!equals && super.deepEquals(o,context)) {
            if (o instanceof CoUpdate) {
                equals = true;
            } else
                equals = false;
        }
        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A cached result in the context is returned instead of running the checks again.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Marking the object visited before validating keeps a reference cycle leading back
            // here from recursing without end.
            context.setVisited(this);
            error = validateClass(context,version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version) {
        // Inherited errors are merged with this class's attribute errors under this type id; the
        // element and keyed error inputs are always null here.
        ClassTypeValidationError error = super.validateClass(context,version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }
    
    /**
     * Returns null because this class declares no attributes of its own.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public CoUpdate deepCopy(final CopyContext context) {
        CoUpdate copy = new CoUpdate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(CoUpdate copy, final CopyContext context) {
        super.deepCopyAttributes(copy,context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this,o);
        // A pair already seen in this context returns the details stored for it rather than being
        // compared again.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null counterpart yields a null-marker delta with left false and right true instead
            // of an attribute comparison.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CoUpdate)o, context);
                // A null list means no attribute differs, and the method then returns null to
                // signal equality.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored, so an equal pair leaves no details in the context.
            if (delta != null)
                context.setVisitedDetails(identityPair,delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final CoUpdate that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        return deltas;
    }

    public enum Attributes implements Versioned {
        uuid, uid, bid, states;
        
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }        
    }

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}
    
    /**
     * Singleton engine whose create method yields an empty instance; it adds nothing beyond the
     * inherited initialisation.
     */
    public static class Engine extends UnitUpdate.Engine {
        public static final Engine instance = new Engine(CoUpdate.class,false,false);
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {super(type,isAbstract,isFinal);}
        protected void initialise() {
            super.initialise();
        }
        public CoUpdate create() {
            return new CoUpdate();
        }
    }}
