/*
 * Extends the FplQueryCriteria query with a text attribute and layers every model operation on the
 * superclass: equality, copying, validation and delta first run the inherited logic and then
 * handle text. The Engine singleton extends the parent engine and adds an attribute engine for
 * text during initialise, after the parent has set up its own engines. typeId answers with this
 * class's id both to this class and to its direct superclass, and defers to the superclass for any
 * other invoking class. Validation and delta keep the parent's visited-context bookkeeping, so
 * each object or pair is processed once per context.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FplQueryByFplId
extends FplQueryCriteria {

    private static final long serialVersionUID = 1L;



    /**
     * Key returned by typeId and used to look up this class's delta policy.
     */
    public static final String TYPE_ID = "_flight_ifps_FplQueryByFplId";


    private String _text;





    @Override
    public String typeId() {
        return FplQueryByFplId.TYPE_ID;
    }
    @Override
    public Object deltaId() {
        return this;
    }
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Both this class and its direct superclass get this class's id. Any other invoking class
        // is answered by the superclass.
        if(invokerClass == FplQueryByFplId.class  ||
                invokerClass == FplQueryByFplId.class.getSuperclass()) {
            return FplQueryByFplId.TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }



    public void setText(final String __inText) {
        this._text = __inText;
    }

    public String getText() {
        return this._text;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The text attribute is not mixed in, so two objects that differ only in text share a hash
        // code.
        int code = super.hashCode();
        return code;
    }


    @Override
    public FplQueryByFplId copy() {
        // Deep copy with a newly built IEM copy context.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject __deepCompared, final EqualsContext __context) {
        boolean __result = (this == __deepCompared);
        // The superclass comparison runs first. If it fails, or the other object is not an
        // FplQueryByFplId, the result stays false unless both are the same reference.
        if(!__result  &&  super.deepEquals(__deepCompared, __context)
                &&  (__deepCompared instanceof FplQueryByFplId)) {
            final FplQueryByFplId ___deepCompared = (FplQueryByFplId)__deepCompared;
            __result = true  &&
            Engine.instance._text.deepEquals(this._text, ___deepCompared._text, __context)  &&
            true;
        }
        return __result;
    }




    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check is keyed on this object, so the superclass's validateClass runs inside
        // this single visit and not through a separate validate call.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            /* error is null when there are no details to store */
            context.setVisitedDetails(this, error);
        }
        return error;
    }




    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        /* Get validation error from super-classes */
        ClassTypeValidationError error = super.validateClass(context, version);

        /* Validate class attributes */
        final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);       
        /* No attribute or association role version errors */
        final String[] emElementErrorsStr = null;
        /* No type specific rules */
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the superclass's error, which already covers its own attributes, with the text
        // errors under this class's type id.
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }




    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Only text is validated here, because inherited attributes were handled by
        // super.validateClass.
        errors = AttributeEngine.add(errors, Engine.instance._text.validate(this._text, context, version));
        return errors;
    }


    @Override
    public FplQueryByFplId deepCopy(final CopyContext __copyContext) {
        // The instance is created as this subclass so that the inherited copying step fills a
        // FplQueryByFplId.
        final FplQueryByFplId __copy = new FplQueryByFplId();
        this.deepCopyAttributes(__copy, __copyContext);
        return __copy;
    }



    protected void deepCopyAttributes(final FplQueryByFplId __copy, final CopyContext __copyContext) {
        // Inherited attributes are copied first, then text is copied with the same context.
        super.deepCopyAttributes(__copy, __copyContext);
        __copy._text = (String)Engine.instance._text.deepCopy(this._text, __copyContext);
    }





    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visited state is keyed on the pair of both objects, so each comparison is computed once
        // per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // When the other side is null, only a null flag is recorded: left false and right
            // true.
            if(o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is valid because the type ids matched. A null list yields a null delta,
                // which is returned as is.
                final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FplQueryByFplId) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }






    protected List<AttributeDelta> deltaAttributes(final FplQueryByFplId that, final DeltaContext context) {
        // The superclass's attribute deltas come first, and the delta for text is appended to that
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // This class's policy is looked up under its own TYPE_ID, separately from any lookup the
        // superclass makes.
        final ClassDeltaPolicy classPolicy = context.getPolicy(FplQueryByFplId.TYPE_ID);
        if(classPolicy == null) {
            // Without a policy, text is diffed with its engine's default algorithm.
            deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(this._text, that._text, context));
        }
        else {
            // A policy that does not contain text leaves it out of the delta entirely.
            if (classPolicy.containsAttribute(Attributes.text)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.text);
                deltas = AttributeEngine.add(deltas, Engine.instance._text.delta(this._text, that._text, algorithm, context));
            }
        }
        return deltas;
    }




    /**
     * Keys for this class's attributes. Of these, only text has an engine and is handled in this
     * class.
     */
    public enum Attributes implements Versioned {
        maxNumber,
        text;

        @Override
        public boolean isSupportedBy(final NMVersion nmVersion)
        {
            boolean supported = true;
            // The switch holds only a default case, so both keys are supported by every version.
            switch (this) {
            default:
                break;
            }

            return supported;
        }    
    }

    @Override
    public boolean isSupportedBy(final NMVersion nmVersion) {
        // Every NM version supports this type.
        boolean supported = true;
        return supported;
    }


    public static class Engine extends FplQueryCriteria.Engine {

        /**
         * Shared engine for all instances, built with isAbstract and isFinal both false.
         */
        public static final Engine instance =  new Engine(FplQueryByFplId.class, false, false);

        public AttributeEngine<Attributes> _text;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise() {
            // The parent engine is initialised first so that the inherited attribute engines exist
            // before text is added.
            super.initialise();
            /* Set containing all ExchangeModelType specific context used in attributes */
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            /* text */
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // The contextual maps are created empty, so the string engine above is the only one
            // registered for text.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Passes true as the second argument, where the attribute engines in FplIdentifier
            // pass false.
            this._text = new AttributeEngine<Attributes>(
            Attributes.text,
            true, 
            defaultEngine, 
            contextualEngines, 
            contextualOptionality, 
            affectingContexts);





        }

        @Override
        public FplQueryByFplId create() {
            // Factory hook that returns an instance with text null.
            return new FplQueryByFplId();
        }
    }





}
