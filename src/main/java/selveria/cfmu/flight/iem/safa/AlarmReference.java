/*
 * Defines an exchange-model record of an alarm with three attributes (public id, private id and
 * level) and routes equality, validation, copying and delta computation for it through
 * per-attribute engines held by the nested Engine singleton. The convenience overloads build an
 * IEM context and, where no version is given, use CURRENT_VERSION before calling the
 * context-taking forms. Validation and delta record each visited object or object pair in the
 * context and return the stored result on a revisit. deepEquals, validateAttributes,
 * deepCopyAttributes and deltaAttributes all read Engine.instance's attribute engines, which are
 * only assigned in Engine.initialise.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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

public class AlarmReference
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared against the other object's typeId in delta, and used as the key
     * when deltaAttributes looks up a class delta policy.
     */
    public static final String TYPE_ID = "flight_safa_AlarmReference";

    public String typeId() { return TYPE_ID; }
    
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }
    
    /**
     * The invoking class is ignored; the type id is the same for every caller.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    private String _publicId;
    public void setPublicId(String _publicId) { this._publicId=_publicId; }
    public String getPublicId() { return _publicId; }
    
    private String _privateId;
    public void setPrivateId(String _privateId) { this._privateId=_privateId; }
    public String getPrivateId() { return _privateId; }
    
    private AlarmLevel _level;
    public void setLevel(AlarmLevel _level) { this._level=_level; }
    public AlarmLevel getLevel() { return _level; }
    
    
    /**
     * A constant hash means any two objects that deepEquals reports equal also share a hash code,
     * whatever the attribute engines treat as equal.
     */
    @Override
    public int hashCode() {
        int code=0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each time through a fresh IEM equals
     * context; anything else, including null, is unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion ( new int[]{24, 0, 0} );

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chain: role, then role and version, then a context, then validate(context, version).
        return validate(role,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The role is wrapped in a context using ValidationContext.DEFAULT, so the create-alarm
        // rules configured in Engine do not apply here.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context,CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AlarmReference copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Keys for the attribute engines and for class delta policy entries; every constant reports
     * support for any version.
     */
    public static enum Attributes implements Versioned {
        publicId,
        privateId,
        level,
        ;
        public boolean isSupportedBy ( NMVersion version ) {
            return true;
        }
    }

    /**
     * Returns true for any version, so as written the unsupported-version branch in validateClass
     * is not taken.
     */
    public boolean isSupportedBy ( NMVersion version ) {
        return true;
    }
    
    /**
     * Identity short-circuits to true; otherwise the argument must be an AlarmReference, and the
     * three attributes are compared in declaration order, stopping at the first mismatch.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this==o);
        if (!equals) {
            if (o instanceof AlarmReference) {
                AlarmReference that=(AlarmReference)o;
                equals = Engine.instance._publicId.deepEquals(this._publicId, that._publicId, context)
                      && Engine.instance._privateId.deepEquals(this._privateId, that._privateId, context)
                      && Engine.instance._level.deepEquals(this._level, that._level, context)
                      ;
            }
        }
        return equals;
    }
                
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error=null;

        // A second validation of the same object within one context returns the stored result,
        // possibly null, without re-running the checks.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked before validateClass runs, so a reference cycle leading back here takes the
            // wasVisited branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context,version);

            // record result of validateClass() (may be null)
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * A version error, if any, and the attribute errors are merged by ClassTypeEngine.add under
     * this type id; element errors and the error map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error=null;

        // test for unsupported class type
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
                
        List<AttributeValidationError> attributeValidationErrorList= validateAttributes(context, version);
        String[] emElementErrorsStr=null;
        Map<String, List<ValidationError>> validationErrorsStr=null;
        ClassTypeValidationError typeValidationError=ClassTypeEngine.add(typeId(),error,attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return typeValidationError;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version) {
        // The list starts null and is threaded through AttributeEngine.add once per attribute, in
        // declaration order.
        List<AttributeValidationError> errors=null;

        // The context is handed to each attribute engine, which carries the contextual engines and
        // optionality set up in Engine.initialise.
        errors = AttributeEngine.add(errors, Engine.instance._publicId.validate(this._publicId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._privateId.validate(this._privateId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._level.validate(this._level, context, version));

        return errors;
    }

    /**
     * A new instance is created and then filled attribute by attribute via deepCopyAttributes.
     */
    @Override
    public AlarmReference deepCopy(CopyContext context) 
    {
        AlarmReference copy = new AlarmReference();
        deepCopyAttributes ( copy, context );
        return copy;
    }

    protected void deepCopyAttributes(AlarmReference copy, CopyContext context)
    {
        // The engines return Object, so each copied value is cast back to the field type.
        copy._publicId=(String)Engine.instance._publicId.deepCopy(this._publicId, context);
        copy._privateId=(String)Engine.instance._privateId.deepCopy(this._privateId, context);
        copy._level=(AlarmLevel)Engine.instance._level.deepCopy(this._level, context);
    }

    /**
     * Result cases: o null gives a null-delta with left false and right true; a different type id
     * gives a type-id delta with left this type and right o's; the same type gives attribute
     * deltas, or null when none differ.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta=null;

        // The key is the pair of objects, so the same comparison reached again in one context
        // reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before comparing attributes, so a cycle back to the same pair takes the
            // wasVisited branch.
            context.setVisited(identityPair);

            if (o==null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else {
                // The type ids are checked before the cast in deltaAttributes is reached.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {

                    List<AttributeDelta> attributeDeltaList= deltaAttributes((AlarmReference)o, context);
                    
                    if (attributeDeltaList!=null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        // The list is copied into an array of exactly its size.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            
            // Only a non-null delta is stored, so only differing pairs carry recorded details.
            if (delta!=null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * With no policy for TYPE_ID, all three attributes are diffed with the engines' default
     * algorithm. With a policy, only the attributes it lists are diffed, each with the algorithm
     * the policy names, and unlisted attributes add nothing.
     */
    protected List<AttributeDelta> deltaAttributes(AlarmReference that, DeltaContext context) {
        List<AttributeDelta> deltas=null;
        
        // check for class delta policy
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy==null) {
            // no class delta policy, full check
            deltas = AttributeEngine.add (deltas, Engine.instance._publicId.delta(this._publicId,that._publicId,context));
            deltas = AttributeEngine.add (deltas, Engine.instance._privateId.delta(this._privateId,that._privateId,context));
            deltas = AttributeEngine.add (deltas, Engine.instance._level.delta(this._level,that._level,context));
        }
        else {
            // class delta policy in context, check only the specified attributes
            if (classPolicy.containsAttribute(Attributes.publicId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicId);
                deltas = AttributeEngine.add (deltas, Engine.instance._publicId.delta(this._publicId,that._publicId,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.privateId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.privateId);
                deltas = AttributeEngine.add (deltas, Engine.instance._privateId.delta(this._privateId,that._privateId,algorithm,context));
            }
            if (classPolicy.containsAttribute(Attributes.level)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
                deltas = AttributeEngine.add (deltas, Engine.instance._level.delta(this._level,that._level,algorithm,context));
            }
        }
        return deltas;
    }

    /**
     * Holds the per-attribute engines shared by every AlarmReference; the single instance is built
     * as neither abstract nor final.
     */
    public static class Engine extends ClassEngine {
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            
            // The only context that changes attribute rules is DOMAIN_SAFA_CREATE_ALARM; all three
            // attribute engines share this one set.
            Set<ValidationContext> affectingContexts=new HashSet<ValidationContext>();
            affectingContexts.add(ValidationContext.DOMAIN_SAFA_CREATE_ALARM);

            // In the create-alarm context the public id keeps its default typedef engine but must
            // be present.
            TypeEngine defaultEngine=new TypedefTypeEngine(AlarmPublicIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM,defaultEngine);
            contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM,AttributePresence.CANNOT_BE_NULL);
            
            _publicId=new AttributeEngine(Attributes.publicId,false,
                                          defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // The engine and both maps are replaced, not cleared, so each attribute engine keeps
            // its own maps.
            defaultEngine=new TypedefTypeEngine(BackendIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            // In the create-alarm context the backend-id typedef is swapped for a string engine
            // with the pattern [A-Z0-9]*, while the MUST_BE_NULL rule expects the private id to be
            // absent there.
            contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
            contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM,AttributePresence.MUST_BE_NULL);
            
            _privateId=new AttributeEngine(Attributes.privateId,false,
                                           defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // The level uses the AlarmLevel enum engine in every context and must be present when
            // creating an alarm.
            defaultEngine=new EnumTypeEngine(AlarmLevel.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            contextualEngines.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM,defaultEngine);
            contextualOptionality.put(ValidationContext.DOMAIN_SAFA_CREATE_ALARM,AttributePresence.CANNOT_BE_NULL);
            
            _level=new AttributeEngine(Attributes.level,false,
                                       defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }

        public static final Engine instance = new Engine(AlarmReference.class,false,false);

        @Override
        public AlarmReference create() {
            return new AlarmReference();
        }

        /**
         * Public and non-final; null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _publicId;
        public AttributeEngine<Attributes> _privateId;
        public AttributeEngine<Attributes> _level;
    }
}
