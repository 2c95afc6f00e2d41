/*
 * Models a reply object carrying a query period, a yes/no flag for active regulations and an array
 * of selected regulations, on top of the fields it inherits. Each field has a matching attribute
 * engine, built once in the nested Engine singleton. The outer class's equality, validation, copy
 * and delta methods hand every field to that engine rather than handling it directly. Validation
 * and delta computation record each visited object or pair in the caller's context, so shared or
 * cyclic object graphs are handled once per context. Delta computation can be narrowed by a
 * per-type policy looked up under TYPE_ID.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class DbrCasaMonitoring
   extends Reply
{
   private static final long serialVersionUID = 1L;

   /**
    * Returned by both typeId overloads for this class, and used as the key when delta computation
    * looks up a ClassDeltaPolicy for this type.
    */
   public static final String TYPE_ID = "_atfcm_DbrCasaMonitoring";

   private QueryPeriod _queryPeriod;

   private StatusYesNo _onlyActiveRegulations;

   private SelectedRegulation[] _selectedRegulations;

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * Returns the object itself, so delta identity for this type is the instance rather than any
    * field value.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * Invoked from this class or its direct superclass, the method answers with this class's id;
    * any other invoker class is passed up. For example, typeId(DbrCasaMonitoring.class) yields
    * TYPE_ID, while an unrelated class is resolved by super.typeId.
    */
   @Override
   public String typeId(final Class<?> invokerClass)
   {
      return (invokerClass != DbrCasaMonitoring.class) && (invokerClass != DbrCasaMonitoring.class.getSuperclass()) ? super.typeId(invokerClass) : DbrCasaMonitoring.TYPE_ID;
   }

   public void setQueryPeriod(final QueryPeriod queryPeriod)
   {
      this._queryPeriod = queryPeriod;
   }

   public QueryPeriod getQueryPeriod()
   {
      return this._queryPeriod;
   }

   public void setOnlyActiveRegulations(final StatusYesNo onlyActiveRegulations)
   {
      this._onlyActiveRegulations = onlyActiveRegulations;
   }

   public StatusYesNo getOnlyActiveRegulations()
   {
      return this._onlyActiveRegulations;
   }

   public void setSelectedRegulations(final SelectedRegulation[] selectedRegulations)
   {
      this._selectedRegulations = selectedRegulations;
   }

   public SelectedRegulation[] getSelectedRegulations()
   {
      return this._selectedRegulations;
   }

   /**
    * Uses only the superclass hash, so the three fields declared here play no part in the result.
    */
   @Override
   public int hashCode()
   {
      int code = 0;
      code = super.hashCode();
      return code;
   }

   /**
    * Starts a fresh CopyContext for the IEM model type on every call, so no copy state is shared
    * with earlier copies.
    */
   public DbrCasaMonitoring copy()
   {
      return (DbrCasaMonitoring) this.deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * The identity check short-circuits first. Otherwise the inherited state must match, o must be
    * a DbrCasaMonitoring, and the three fields must then match in declaration order. The && chain
    * stops at the first field that differs, so later fields are not compared once a mismatch is
    * found.
    */
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      boolean equals = this == o;
      if(!equals)
      {
         if(super.deepEquals(o, context))
         {
            if(o instanceof DbrCasaMonitoring)
            {
               final DbrCasaMonitoring that = (DbrCasaMonitoring) o;
               equals = DbrCasaMonitoring.Engine.instance._queryPeriod.deepEquals(this._queryPeriod,
                                                                                  that._queryPeriod,
                                                                                  context) &&
                        DbrCasaMonitoring.Engine.instance._onlyActiveRegulations.deepEquals(this._onlyActiveRegulations,
                                                                                            that._onlyActiveRegulations,
                                                                                            context) &&
                        DbrCasaMonitoring.Engine.instance._selectedRegulations.deepEquals(this._selectedRegulations,
                                                                                          that._selectedRegulations,
                                                                                          context);
            }
         }
      }
      return equals;
   }

   /**
    * The object is marked visited before validateClass runs, so a nested path that reaches this
    * object again takes the first branch instead of recursing. A later call with the same context
    * returns the stored error rather than validating again.
    */
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      if(context.wasVisited(this))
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

   /**
    * Merges the superclass error with this class's attribute errors under this class's type id. It
    * passes no element-level errors and no named validation-error map, because this class defines
    * none.
    */
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
   {
      final ClassTypeValidationError error = super.validateClass(context, version);
      final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
      final String[] emElementErrorsStr = null;
      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   /**
    * The list starts as null and is threaded through AttributeEngine.add for each field in turn.
    * Each field is validated by its own attribute engine against the same context and version.
    */
   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
   {
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, DbrCasaMonitoring.Engine.instance._queryPeriod.validate(this._queryPeriod, context, version));
      errors = AttributeEngine.add(errors,
                                   DbrCasaMonitoring.Engine.instance._onlyActiveRegulations.validate(this._onlyActiveRegulations,
                                                                                                     context,
                                                                                                     version));
      errors = AttributeEngine.add(errors,
                                   DbrCasaMonitoring.Engine.instance._selectedRegulations.validate(this._selectedRegulations,
                                                                                                   context,
                                                                                                   version));
      return errors;
   }

   /**
    * Only the type of the new instance is decided here; all field copying is done by
    * deepCopyAttributes, which subclasses can extend.
    */
   public DbrCasaMonitoring deepCopy(final CopyContext context)
   {
      final DbrCasaMonitoring copy = new DbrCasaMonitoring();
      this.deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Inherited fields are copied first, then each local field is deep-copied through its attribute
    * engine with the shared context. The casts rely on each engine returning the same type it was
    * given.
    */
   protected void deepCopyAttributes(final DbrCasaMonitoring copy, final CopyContext context)
   {
      super.deepCopyAttributes(copy, context);
      copy._queryPeriod = (QueryPeriod) DbrCasaMonitoring.Engine.instance._queryPeriod.deepCopy(this._queryPeriod,
                                                                                                context);
      copy._onlyActiveRegulations = (StatusYesNo) DbrCasaMonitoring.Engine.instance._onlyActiveRegulations.deepCopy(this._onlyActiveRegulations,
                                                                                                                   context);
      copy._selectedRegulations = (SelectedRegulation[]) DbrCasaMonitoring.Engine.instance._selectedRegulations.deepCopy(this._selectedRegulations,
                                                                                                                        context);
   }

   /**
    * Results are cached per identity pair of this object and o, so repeated or cyclic comparisons
    * in one DeltaContext are computed once. A null o, a differing type id and differing attributes
    * are reported as three distinct kinds of ClassTypeDelta.
    */
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
      if(context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);
         // A null other side gives a null delta with left FALSE and right TRUE, with no attribute
         // comparison.
         if(o == null)
         {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!this.typeId().equals(o.typeId()))
         {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbrCasaMonitoring) o, context);
            // A null attribute list leaves delta null, so the method returns null and nothing is
            // stored as visited details for this pair.
            if(attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(this.typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as details; the pair is still marked visited above
         // either way.
         if(delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   /**
    * Inherited attributes are always compared first, whatever the policy.
    */
   protected List<AttributeDelta> deltaAttributes(final DbrCasaMonitoring that, final DeltaContext context)
   {
      List<AttributeDelta> deltas = super.deltaAttributes(that, context);
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DbrCasaMonitoring.TYPE_ID);
      // With no policy registered under TYPE_ID, all three local fields are compared with their
      // engines' default delta.
      if(classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas,
                                      DbrCasaMonitoring.Engine.instance._queryPeriod.delta(this._queryPeriod,
                                                                                           that._queryPeriod,
                                                                                           context));
         deltas = AttributeEngine.add(deltas,
                                      DbrCasaMonitoring.Engine.instance._onlyActiveRegulations.delta(this._onlyActiveRegulations,
                                                                                                     that._onlyActiveRegulations,
                                                                                                     context));
         deltas = AttributeEngine.add(deltas,
                                      DbrCasaMonitoring.Engine.instance._selectedRegulations.delta(this._selectedRegulations,
                                                                                                   that._selectedRegulations,
                                                                                                   context));
      }
      else
      {
         // With a policy, only the attributes it names are compared, each with the algorithm the
         // policy gives for it. For example, a policy naming only selectedRegulations means
         // changes to queryPeriod or onlyActiveRegulations produce no delta entries.
         TypeDeltaAlgorithm algorithm = null;
         if(classPolicy.containsAttribute(DbrCasaMonitoring.Attributes.queryPeriod))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(DbrCasaMonitoring.Attributes.queryPeriod);
            deltas = AttributeEngine.add(deltas,
                                         DbrCasaMonitoring.Engine.instance._queryPeriod.delta(this._queryPeriod,
                                                                                              that._queryPeriod,
                                                                                              algorithm,
                                                                                              context));
         }
         if(classPolicy.containsAttribute(DbrCasaMonitoring.Attributes.onlyActiveRegulations))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(DbrCasaMonitoring.Attributes.onlyActiveRegulations);
            deltas = AttributeEngine.add(deltas,
                                         DbrCasaMonitoring.Engine.instance._onlyActiveRegulations.delta(this._onlyActiveRegulations,
                                                                                                        that._onlyActiveRegulations,
                                                                                                        algorithm,
                                                                                                        context));
         }
         if(classPolicy.containsAttribute(DbrCasaMonitoring.Attributes.selectedRegulations))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(DbrCasaMonitoring.Attributes.selectedRegulations);
            deltas = AttributeEngine.add(deltas,
                                         DbrCasaMonitoring.Engine.instance._selectedRegulations.delta(this._selectedRegulations,
                                                                                                      that._selectedRegulations,
                                                                                                      algorithm,
                                                                                                      context));
         }
      }
      return deltas;
   }

   /**
    * Attribute keys used by the attribute engines and by delta policies. Here the five names
    * include the three local fields. isSupportedBy returns true for every version, so no attribute
    * is version-gated.
    */
   public enum Attributes
      implements Versioned
   {
      timeStamp,

      error,

      queryPeriod,

      onlyActiveRegulations,

      selectedRegulations;

      public boolean isSupportedBy(final NMVersion version)
      {
         return true;
      }
   }

   /**
    * Returns true for any NMVersion, so this type is treated as supported by every version.
    */
   public boolean isSupportedBy(final NMVersion version)
   {
      return true;
   }

   /**
    * Holds per-attribute engines for this class. The outer class reaches them through the static
    * instance, so the fields below must be set by initialise before any deepEquals, validate,
    * deepCopy or delta call runs.
    */
   public static class Engine
      extends Reply.Engine
   {
      /**
       * Created once during class initialisation, with the isAbstract and isFinal flags both
       * false.
       */
      public static final Engine instance = new Engine(DbrCasaMonitoring.class, false, false);

      public AttributeEngine<Attributes> _queryPeriod;

      public AttributeEngine<Attributes> _onlyActiveRegulations;

      public AttributeEngine<Attributes> _selectedRegulations;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      /**
       * Builds one AttributeEngine per local field, after the superclass engines are set up. All
       * three share a single affectingContexts set. Each gets its own new contextual-engine and
       * optionality maps, so entries added for one attribute do not appear under another.
       */
      @Override
      protected void initialise()
      {
         super.initialise();
         final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
         // The query period is handled as a class type through QueryPeriod's own engine.
         TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
         Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         this._queryPeriod = new AttributeEngine<Attributes>(Attributes.queryPeriod,
                                                            false,
                                                            defaultEngine,
                                                            contextualEngines,
                                                            contextualOptionality,
                                                            affectingContexts);
         // The active-regulations flag is handled as an enum type through StatusYesNo's engine.
         defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         this._onlyActiveRegulations = new AttributeEngine<Attributes>(Attributes.onlyActiveRegulations,
                                                                       false,
                                                                       defaultEngine,
                                                                       contextualEngines,
                                                                       contextualOptionality,
                                                                       affectingContexts);
         // The selected regulations are handled as an array whose elements each go through
         // SelectedRegulation's class engine.
         defaultEngine = new ArrayTypeEngine(null,
                                             null,
                                             false,
                                             false,
                                             false,
                                             false,
                                             new ClassTypeEngine(SelectedRegulation.Engine.instance));
         contextualEngines = new HashMap<ValidationContext, TypeEngine>();
         contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
         this._selectedRegulations = new AttributeEngine<Attributes>(Attributes.selectedRegulations,
                                                                    false,
                                                                    defaultEngine,
                                                                    contextualEngines,
                                                                    contextualOptionality,
                                                                    affectingContexts);
      }

      /**
       * Builds an empty instance with all three local fields null, to be filled by setters or by
       * deepCopyAttributes.
       */
      public DbrCasaMonitoring create()
      {
         return new DbrCasaMonitoring();
      }
   }
}
