/*
 * Models a ready-to-depart reply that adds one reply-data attribute to the inherited Reply
 * attributes and implements the model operations for it: deep equality, validation, deep copy and
 * delta computation. Each operation runs the superclass step first and then handles _replyData
 * through the AttributeEngine held by the nested Engine singleton, so that attribute engine has to
 * be built by Engine.initialise before any of these calls. Validation and delta record visited
 * objects in their context, so the same object (or object pair) is not handled again within one
 * context.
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

public class DbaReadyToDepart extends Reply
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and also used as the key when looking up a class-specific delta policy
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbaReadyToDepart";

    /**
     * The only attribute this class adds; the setter accepts any value, including null, and copy,
     * equality, validation and delta all treat it through Engine.instance._replyData rather than
     * directly.
     */
    private DbaReplyData _replyData;

    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The delta identity is the object itself, so two distinct instances with identical content
     * still have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass; for example,
     * passing Reply.class yields "_atfcm_DbaReadyToDepart", while any other class is resolved by
     * the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == DbaReadyToDepart.class) || (invokerClass == DbaReadyToDepart.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setReplyData(DbaReplyData param) {
        _replyData = param;
        return;
    }

    public DbaReplyData getReplyData() {
        return(_replyData);
    }

    @Override
    public int hashCode() {
        // The hash comes only from the superclass; _replyData is not mixed in, so instances
        // differing only in reply data hash the same.
        int hash = 0;
        hash = super.hashCode();
        return(hash);
    }

	public DbaReadyToDepart copy() {
		// Each call starts its own copy context for the IEM model type; the cast always succeeds
		// because deepCopy is declared to return DbaReadyToDepart.
		return((DbaReadyToDepart) deepCopy(new CopyContext(ExchangeModelType.IEM)));
	}
	
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal at once, without consulting the superclass or the attribute
        // engine.
        boolean result = (this == o);
        if (! result) {
            if (super.deepEquals(o, context)) {
                // If the superclass parts match but o is some other type, result stays false.
                if (o instanceof DbaReadyToDepart) {
                    DbaReadyToDepart that = (DbaReadyToDepart) o;
                    result = (
                        Engine.instance._replyData.deepEquals(_replyData, that._replyData, context)
                    );
                }
            }
        }
        return(result);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // The object is marked visited before validateClass runs, so a nested validate call on it
        // during its own validation returns the stored details instead of validating again; a
        // later call in the same context reuses the finished result.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return(result);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Starts from the superclass errors and merges in this class's attribute errors under this
        // type id; no element-level or keyed validation errors are supplied here.
        error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return(error);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;
        // Starts from a null list and lets AttributeEngine.add merge in whatever the reply-data
        // validation reports.
        result = AttributeEngine.add(result, Engine.instance._replyData.validate(_replyData, context, version));
        return(result);
    }

    public DbaReadyToDepart deepCopy(CopyContext context) {
        DbaReadyToDepart result = new DbaReadyToDepart();
        // The new instance is empty until deepCopyAttributes fills both inherited and local
        // attributes using the same context.
        deepCopyAttributes(result, context);
        return(result);
    }


    protected void deepCopyAttributes(DbaReadyToDepart result, CopyContext context) {
        // Inherited attributes are copied before reply data, and reply data is deep-copied through
        // the attribute engine rather than shared by reference.
        super.deepCopyAttributes(result, context);
        result._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(_replyData, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta result = null;
        // The visited key is the (this, o) pair, so each pairing is diffed once per context even
        // if reached along several paths.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing against null yields only a null delta, with left FALSE and right TRUE, and
            // no attribute deltas.
            if (o == null) {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else {
                // Differing types are reported only as a type-id delta, for example
                // "_atfcm_DbaReadyToDepart" against the other object's id, and attributes are not
                // compared.
                if (! typeId().equals(o.typeId())) {
                    result = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    result.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on equal type ids meaning o is a DbaReadyToDepart.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaReadyToDepart) o, context);
                    // A null list means no attribute differs, so result stays null and equal
                    // objects produce no delta.
                    if (attributeDeltaList != null) {
                        result = new ClassTypeDelta();
                        result.setTypeId(typeId());
                        AttributeDelta[] ary = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(ary);
                        result.setAttributeDeltas(ary);
                    }
                }
            }
            // Details are stored only when a delta exists; an equal pair stays marked visited with
            // nothing stored.
            if (result != null) {
                context.setVisitedDetails(identityPair, result);
            }
        }
        return(result);
    }


    protected List<AttributeDelta> deltaAttributes(DbaReadyToDepart that, DeltaContext context) {
        List<AttributeDelta> result = super.deltaAttributes(that, context);
        // Without a policy for this type, reply data is always diffed with the default algorithm;
        // with one, it is diffed only if the policy lists replyData, using the policy's algorithm,
        // and otherwise left out.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no policy defined for this class
            result = (List<AttributeDelta>) AttributeEngine.add(result,
                Engine.instance._replyData.delta(_replyData, that._replyData, context)
            );
        } else {
            if (classPolicy.containsAttribute(Attributes.replyData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm((Attributes.replyData));
                result = (List<AttributeDelta>) AttributeEngine.add(result,
                    Engine.instance._replyData.delta(_replyData, that._replyData, algorithm, context)
                );
            }
        }
        return(result);
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Supported in every NMVersion, with no version check.
        return(true);
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
    {
        public static final selveria.cfmu.cua.domain.atfcm.DbaReadyToDepart.Engine instance;

        static
        {
            // Created once in the static initializer and registered as neither abstract nor final.
            instance = new selveria.cfmu.cua.domain.atfcm.DbaReadyToDepart.Engine(selveria.cfmu.cua.domain.atfcm.DbaReadyToDepart.class, false, false);
        }

        /**
         * Attribute engine for reply data; null until initialise runs.
         */
        public AttributeEngine<Attributes> _replyData;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the reply-data attribute engine after the superclass engine is initialised; its
         * default type engine delegates to DbaReplyData's engine, and the contextual engine and
         * optionality maps and affecting contexts all start empty.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = null;
            affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            return;
        }

        public DbaReadyToDepart create() {
            return(new DbaReadyToDepart());
        }
    }

    /**
     * Attribute keys used by delta policies; timeStamp and error are listed alongside replyData,
     * and every key reports support for all versions.
     */
    public enum Attributes implements Versioned
    {
        timeStamp,
        error,
        replyData;

        public boolean isSupportedBy(NMVersion version) {
            return(true);
        }
    }

        }
