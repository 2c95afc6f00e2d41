/*
 * Holds an identifier made of two string endpoints and an integer sequence number, and gives it
 * the generic model operations: deep equality, version-aware validation, deep copy and
 * field-by-field delta. Each operation works attribute by attribute through the three
 * AttributeEngine fields of the shared Engine.instance, which Engine.initialise builds by pairing
 * the two strings with the AerodromeIcaoIdEngine typedef and the number with the
 * SequenceNumberEngine typedef. Validation and delta record each visited object or object pair in
 * their context, so a repeat visit returns the stored result instead of computing it again. The
 * sequence number is a primitive with a separate null flag, so callers must check or set that flag
 * before reading it.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A plain mutable value object: all state lives in the four instance fields below, and every
 * setter writes them directly with no checks.
 */
@SuppressWarnings({"PublicInnerClass"})
public class StandardRouteId implements ModelClass
{

        private static final long serialVersionUID = 1L;
        // Returned by typeId, and used in deltaAttributes as the key for looking up a per-class
        // delta policy.
        public static final String TYPE_ID = "_atfcm_StandardRouteId";
        
        private java.lang.String _from;
        private java.lang.String _to;
        // _seqNr has meaning only while _seqNrNull is false. The flag starts true, so a new
        // instance has no sequence number and getSeqNr throws until setSeqNr is called.
        private int _seqNr;
        private boolean _seqNrNull = true;
        
        
        // Leaves from and to null and the sequence number flagged unset; Engine.create and
        // deepCopy both start from this state.
        public StandardRouteId()
        {
            // does nothing
            return;
        }
        
        public String typeId()
        {
            return TYPE_ID;
        }
        
        // Delta identity is the object itself.
        public Object deltaId()
        {
            return this;
        }
        
        // Ignores the invoking class, so every caller sees the same TYPE_ID.
        public String typeId(Class<?> invokerClass)
        {
            return typeId();
        }
        
        public void setFrom(java.lang.String from)
        {
            this._from = from;
            
        }
        public java.lang.String getFrom()
        {
            return this._from;
        }
        public void setTo(java.lang.String to)
        {
            this._to = to;
            
        }
        public java.lang.String getTo()
        {
            return this._to;
        }
        // Setting a value also clears the null flag. setSeqNrNull sets the flag again but leaves
        // the old int in _seqNr, and deepCopy still carries that int over.
        public void setSeqNr(int seqNr)
        {
            this._seqNr = seqNr;
            this._seqNrNull = false;
        }
        // Throws UndefinedPrimitiveFieldException instead of returning the stored int while the
        // flag is set; call isSeqNrNull first to test.
        public int getSeqNr()
        {
            if (this._seqNrNull) throw new UndefinedPrimitiveFieldException("seqNr");
            return this._seqNr;
        }
        public void setSeqNrNull()
        {
            this._seqNrNull = true;
        }
        public boolean isSeqNrNull()
        {
            return this._seqNrNull;
        }
        
        // Every instance hashes to 0, which stays consistent with the attribute-based equals
        // below, because objects that compare equal always share a hash.
        public int hashCode()
        {
            int code = 0;
            return code;
        }
        // Only ComplexModelObject arguments can compare equal; the comparison goes to deepEquals
        // with a fresh IEM EqualsContext built for each call.
        public final boolean equals(Object o)
        {
          if (o instanceof ComplexModelObject)
          {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
          }
          return false;
        }
        
        // Default version used by the validate overloads that take no version argument.
        private static final NMVersion CURRENT_VERSION =
          NMVersion.getNMVersion(new int[]{24, 0, 0});
        
        // The validate overloads all funnel into validate(ValidateContext, NMVersion): a role
        // becomes a default IEM ValidateContext, and a missing version becomes CURRENT_VERSION.
        public final ClassTypeValidationError validate(String role)
          {
            return this.validate(role, CURRENT_VERSION);
          }
        
        public final ClassTypeValidationError validate(String role, NMVersion version)
          {
            return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
          }
        
        public ClassTypeValidationError validate(ValidateContext context)
          {
            return validate(context, CURRENT_VERSION);
          }
        
        // Convenience form that diffs in a fresh IEM DeltaContext, so no visited state is shared
        // with other calls.
        public final ClassTypeDelta delta(ModelObject o)
          {
            return delta(o, new DeltaContext(ExchangeModelType.IEM));
          }
        
        // Deep copy in a fresh IEM CopyContext.
        public StandardRouteId copy()
          {
            return deepCopy(new CopyContext(ExchangeModelType.IEM));
          }
        
        // The same reference short-circuits to true. Otherwise the other object must be a
        // StandardRouteId, and from, to and seqNr are compared in that order, with && stopping at
        // the first mismatch; any other type that is not the same reference gives false.
        public boolean deepEquals(ComplexModelObject o, EqualsContext context)
          {
            boolean equals = (this == o);
            if (!equals && o instanceof StandardRouteId)
              {
                StandardRouteId that = (StandardRouteId) o;
                  equals = Engine.instance._from.deepEquals(this._from, that._from, context);
                  equals = equals && Engine.instance._to.deepEquals(this._to, that._to, context);
                  // Both null flags are passed along with the raw ints, so the engine sees whether
                  // each side's number is set, not only its stored value.
                  equals = equals && Engine.instance._seqNr.deepEquals(this._seqNr, this._seqNrNull, that._seqNr, that._seqNrNull, context);
              }
            return equals;
        }
        
        // Results are cached per object in the context. The first visit marks the object before
        // validating, so a re-entrant visit during validateClass returns whatever details are
        // stored at that moment instead of recursing. The finished error is stored afterwards for
        // later visits.
        public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
        {
            ClassTypeValidationError error = null;
            
            if (context.wasVisited(this))
            {
                error = (ClassTypeValidationError) context.getVisitedDetails(this);
            }
            else
            {
                context.setVisited(this);
                error = validateClass(context, version);
                context.setVisitedDetails(this, error);
            }
            
            return error;
        }
        
        // Builds a class-level error only for an unsupported version, which never happens here
        // because isSupportedBy returns true for every version. ClassTypeEngine.add then merges
        // that error with the attribute errors. This class has no element-level or keyed
        // validation errors, hence the two null arguments.
        protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
        {
            ClassTypeValidationError error = null;
            if (!isSupportedBy(version))
              {
                error = new ClassTypeValidationError();
                error.setUnsupportedVersion(version.format(3));
              }
            
            List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
            String[] emElementErrorsStr = null;
            Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
            return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        }
        
        private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
        {
            List<AttributeValidationError> errors = null;
            // Each attribute's result is folded into the list in declaration order: from, to,
            // seqNr.
            errors =AttributeEngine.add(errors, Engine.instance._from.validate(this._from, context, version));
            errors =AttributeEngine.add(errors, Engine.instance._to.validate(this._to, context, version));
            errors =AttributeEngine.add(errors, Engine.instance._seqNr.validate(this._seqNr, this._seqNrNull, context, version));
            return errors;
        }
        
        // Starts from an empty instance and fills it through deepCopyAttributes.
        public StandardRouteId deepCopy(CopyContext context)
        {
            StandardRouteId copy = new StandardRouteId();
            deepCopyAttributes(copy, context);
            return copy;
        }
        
        protected void deepCopyAttributes(StandardRouteId copy, CopyContext context)
        {
            // The strings go through their attribute engines. The sequence number is copied raw
            // together with its flag, so an unset number stays unset in the copy.
            copy._from = (java.lang.String) Engine.instance._from.deepCopy(this._from, context);
            copy._to = (java.lang.String) Engine.instance._to.deepCopy(this._to, context);
            copy._seqNr = this._seqNr;
            copy._seqNrNull = this._seqNrNull;
        }
        
        // Answers how o differs from this, or null when nothing differs. A null o yields a null
        // delta with left FALSE and right TRUE (this present, o absent). A different typeId yields
        // a type id delta holding this id and o's id. Otherwise the attribute deltas are wrapped
        // under this type id. The identity pair is marked visited first so that cycles stop, and
        // only a non-null result is recorded in the context.
        public ClassTypeDelta delta(ModelObject o, DeltaContext context)
        {
          ClassTypeDelta delta = null;
          
          IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
          if (context.wasVisited(identityPair))
            {
              delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            }
          else
            {
              context.setVisited(identityPair);
              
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
                  // The typeId match is what allows the cast of o to StandardRouteId.
                  List<AttributeDelta> attributeDeltaList = deltaAttributes((StandardRouteId) o, context);
                  // When deltaAttributes returns null, delta stays null and this branch reports no
                  // difference.
                  if (attributeDeltaList != null)
                    {
                      delta = new ClassTypeDelta();
                      delta.setTypeId(typeId());
                      AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                      attributeDeltaList.toArray(attributeDeltas);
                      delta.setAttributeDeltas(attributeDeltas);
                    }
                }
              
              if (delta != null)
                {
                  context.setVisitedDetails(identityPair, delta);
                }
            }
          
          return delta;
        }
        
        // With no policy registered under TYPE_ID, all three attributes are diffed with their
        // default algorithm. With a policy, only the attributes it contains are diffed, each with
        // the algorithm the policy names. For example, a policy listing only to ignores changes in
        // from and seqNr.
        protected List<AttributeDelta> deltaAttributes(StandardRouteId that, DeltaContext context)
        {
          List<AttributeDelta> deltas = null;
          
          ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
          if (classPolicy == null)
          {
            deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(this._from, that._from, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._to.delta(this._to, that._to, context));
            // An unset number is passed as null in place of its raw int, so each unset side is
            // compared as null whatever int is left in _seqNr.
            deltas = AttributeEngine.add(deltas, Engine.instance._seqNr.delta(this._seqNrNull ? null : this._seqNr, that._seqNrNull ? null : that._seqNr, context));
          }
          else
          {
            TypeDeltaAlgorithm algorithm;
            
            if (classPolicy.containsAttribute(Attributes.from))
              {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.from);
                deltas = AttributeEngine.add(deltas, Engine.instance._from.delta(this._from, that._from, algorithm, context));
              }
            if (classPolicy.containsAttribute(Attributes.to))
              {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.to);
                deltas = AttributeEngine.add(deltas, Engine.instance._to.delta(this._to, that._to, algorithm, context));
              }
            if (classPolicy.containsAttribute(Attributes.seqNr))
              {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.seqNr);
                deltas = AttributeEngine.add(deltas, Engine.instance._seqNr.delta(this._seqNrNull ? null : this._seqNr, that._seqNrNull ? null : that._seqNr, algorithm, context));
              }
          }
          
          return deltas;
        }
        
        // Attribute keys used by the delta policy lookups and by the attribute engines; every
        // attribute is supported in every version.
        public static enum Attributes implements Versioned
        {
          from,
          to,
          seqNr
          ;
          
          public boolean isSupportedBy(NMVersion version) {return true;}
        };
        
        public boolean isSupportedBy(NMVersion version) {return true;}
        
        // Singleton holding the per-attribute engines that every instance method above uses. Its
        // three fields are assigned in initialise, not in the constructor.
        public static class Engine extends ClassEngine
          {
            /**
             * The two false arguments register the class as neither abstract nor final.
             */
            public static final Engine instance = new Engine(StandardRouteId.class, false, false);
            public AttributeEngine<StandardRouteId.Attributes> _from;
            public AttributeEngine<StandardRouteId.Attributes> _to;
            public AttributeEngine<StandardRouteId.Attributes> _seqNr;
            
            protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
              {
                super((Class) type, isAbstract, isFinal);
              }
            
            /**
             * super.initialise runs first, then each block builds one attribute engine. All three
             * share the same affectingContexts set, and their context-specific engine and presence
             * maps are left empty here, so only the default typedef engine is supplied.
             */
            protected void initialise()
              {
                super.initialise();
                HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                
                {
                    // from and to both use the AerodromeIcaoIdEngine typedef.
                    TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _from = new AttributeEngine<StandardRouteId.Attributes>(StandardRouteId.Attributes.from, false, 
                      defaultEngine, contextualEngines, contextualOptionality,
                      affectingContexts);
                }
                {
                    TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _to = new AttributeEngine<StandardRouteId.Attributes>(StandardRouteId.Attributes.to, false, 
                      defaultEngine, contextualEngines, contextualOptionality,
                      affectingContexts);
                }
                {
                    // seqNr uses the SequenceNumberEngine typedef instead.
                    TypeEngine defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
                    Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _seqNr = new AttributeEngine<StandardRouteId.Attributes>(StandardRouteId.Attributes.seqNr, false, 
                      defaultEngine, contextualEngines, contextualOptionality,
                      affectingContexts);
                }
                return;
              }
            
            /**
             * Returns an empty instance, with from and to null and no sequence number.
             */
            public StandardRouteId create()
            {
              return new StandardRouteId();
            }
            
          }
}
